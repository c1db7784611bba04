/*
 * Wraps the private "user_info" preferences file with typed getters and setters, plus helpers for
 * the local login record and the server user id and token. Login state rests on the stored user id
 * alone: saveLoginInfo sets it, isLoggedIn tests it against -1, and clearLoginInfo removes it with
 * the username and server credentials. Every write goes through apply, so later reads see the new
 * value at once while the disk write finishes in the background.
 */
package com.example.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类 - 用于存储用户信息和应用设置
 */
public class SharedPreferencesUtil {
    
    private static final String PREF_NAME = "user_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_CURRENT_USERNAME = "current_username";
    private static final String KEY_SERVER_USER_ID = "server_user_id";
    private static final String KEY_SERVER_AUTH_TOKEN = "server_auth_token";
    
    private final SharedPreferences sharedPreferences;
    
    public SharedPreferencesUtil(Context context) {
        // The application context keeps the preferences object from holding an activity. The
        // fallback covers contexts whose getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.sharedPreferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * 保存登录信息
     * @param userId 用户ID
     * @param username 用户名
     */
    public void saveLoginInfo(long userId, String username) {
        // The username is stored under two keys, and getCurrentUsername reads only the first.
        sharedPreferences.edit()
            .putLong(KEY_USER_ID, userId)
            .putString(KEY_USERNAME, username)
            .putString(KEY_CURRENT_USERNAME, username)
            .apply();
    }
    
    /**
     * 获取当前登录用户ID
     * @return 用户ID，如果未登录返回-1
     */
    public long getCurrentUserId() {
        return sharedPreferences.getLong(KEY_USER_ID, -1);
    }
    
    /**
     * 获取当前登录用户名
     * @return 用户名，如果未登录返回空字符串
     */
    public String getCurrentUsername() {
        return sharedPreferences.getString(KEY_USERNAME, "");
    }

    public void saveServerAuth(String serverUserId, String authToken) {
        sharedPreferences.edit()
                .putString(KEY_SERVER_USER_ID, serverUserId == null ? "" : serverUserId)
                .putString(KEY_SERVER_AUTH_TOKEN, authToken == null ? "" : authToken)
                .apply();
    }

    public String getServerUserId() {
        return sharedPreferences.getString(KEY_SERVER_USER_ID, "");
    }

    public String getServerAuthToken() {
        return sharedPreferences.getString(KEY_SERVER_AUTH_TOKEN, "");
    }

    public boolean hasServerAuth() {
        // Both values must be non-blank, so a whitespace-only token counts as missing.
        return !getServerUserId().trim().isEmpty()
                && !getServerAuthToken().trim().isEmpty();
    }
    
    /**
     * 清除登录信息（用于退出登录）
     */
    public void clearLoginInfo() {
        // Only these five keys are removed. The language choice, consent data and anything written
        // through the generic setters stay in the file.
        sharedPreferences.edit()
            .remove(KEY_USER_ID)
            .remove(KEY_USERNAME)
            .remove(KEY_CURRENT_USERNAME)
            .remove(KEY_SERVER_USER_ID)
            .remove(KEY_SERVER_AUTH_TOKEN)
            .apply();
    }
    
    /**
     * 检查用户是否已登录
     * @return true表示已登录，false表示未登录
     */
    public boolean isLoggedIn() {
        // Because -1 is the sentinel, saving -1 as a real user id would read as logged out.
        return getCurrentUserId() != -1;
    }

    // 通用字符串存储方法
    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // As with SharedPreferences itself, reading a key stored under a different type throws
        // ClassCastException. The same holds for the other typed getters.
        return sharedPreferences.getString(key, defValue);
    }

    // 通用整型存储方法
    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        // Alias of putInt, writing the same key and type.
        putInt(key, value);
    }

    // 通用布尔存储方法
    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    // 通用长整型存储方法
    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }
}
