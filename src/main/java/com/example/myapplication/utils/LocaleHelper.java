package com.example.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Manages the app's language selection and applies it to contexts and to
 * AppCompat's application locales.
 */
public class LocaleHelper {

    /**
     * These keys live in the same "user_info" file that SharedPreferencesUtil uses.
     */
    private static final String SELECTED_LANGUAGE = "selected_language";
    /**
     * A stored language counts as the user's choice only when this flag is true. Only persist sets
     * it.
     */
    private static final String LANGUAGE_EXPLICITLY_SELECTED =
            "selected_language_explicit_v2";

    /** Traditional Chinese (default). */
    public static final String LANGUAGE_TRADITIONAL_CHINESE = "zh_TW";

    /** Simplified Chinese. */
    public static final String LANGUAGE_SIMPLIFIED_CHINESE = "zh_CN";

    /** English. */
    public static final String LANGUAGE_ENGLISH = "en";

    /** Default language code used when no preference is stored. */
    public static final String DEFAULT_LANGUAGE = LANGUAGE_TRADITIONAL_CHINESE;

    /**
     * Applies the persisted language to the provided base context.
     *
     * @param context base context to update
     * @return a context with the persisted locale applied
     */
    public static Context applyPersistedLocale(Context context) {
        // The caller must use the returned context, because on API 25+ the locale lives only in
        // that new context.
        String language = getLanguage(context);
        applyAppCompatLocale(language);
        return updateResources(context, language);
    }

    /**
     * Persists the given language and applies it to the provided context.
     *
     * @param context current context (Activity or Application)
     * @param language one of {@link #LANGUAGE_TRADITIONAL_CHINESE},
     *                 {@link #LANGUAGE_SIMPLIFIED_CHINESE} or
     *                 {@link #LANGUAGE_ENGLISH}
     * @return updated context with the new locale applied
     */
    public static Context setLocale(Context context, String language) {
        String normalizedLanguage = normalizeLanguageCode(language);
        // The value is persisted before it is applied, so any activity recreated by the AppCompat
        // call reads the new language.
        persist(context, normalizedLanguage);
        applyAppCompatLocale(normalizedLanguage);
        return updateResources(context, normalizedLanguage);
    }

    /**
     * Returns the language code currently stored in preferences.
     */
    public static String getLanguage(Context context) {
        SharedPreferences prefs = preferences(context);
        String storedLanguage = prefs.getString(SELECTED_LANGUAGE, null);
        boolean explicitSelection = prefs.getBoolean(
                LANGUAGE_EXPLICITLY_SELECTED, false);
        // Nothing stored means the default, zh_TW.
        if (storedLanguage == null || storedLanguage.trim().isEmpty()) {
            return DEFAULT_LANGUAGE;
        }
        String normalizedLanguage = normalizeLanguageCode(storedLanguage);
        // For example, a stored "en_US" without the explicit flag reads back as zh_TW.
        if (!explicitSelection
                && LANGUAGE_ENGLISH.equals(normalizedLanguage)) {
            // English that the user did not explicitly choose falls back to the default.
            return DEFAULT_LANGUAGE;
        }
        return normalizedLanguage;
    }

    private static void persist(Context context, String languageCode) {
        // commit() writes synchronously, so the choice is on disk before activities are recreated.
        // The value is stored already normalized.
        preferences(context).edit()
                .putString(SELECTED_LANGUAGE, normalizeLanguageCode(languageCode))
                .putBoolean(LANGUAGE_EXPLICITLY_SELECTED, true)
                .commit();
    }

    private static SharedPreferences preferences(Context context) {
        // The application context keeps the preferences lookup from holding an activity.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        return appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String languageCode) {
        Locale locale = getLocaleFromLanguageCode(languageCode);
        // This also changes the process-wide default locale, which affects number and date
        // formatting everywhere.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // LocaleList and setLocales exist only from API 24. Older versions take a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
        } else {
            config.setLocale(locale);
        }
        // From API 25 a new configured context is returned. Below that, the shared resources are
        // updated in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return context.createConfigurationContext(config);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Sets AppCompat's application locales to the given language.
     */
    public static void applyAppCompatLocale(String languageCode) {
        // AppCompat takes BCP-47 tags, so this passes "zh-TW" rather than the stored "zh_TW".
        String languageTag = getLanguageTag(normalizeLanguageCode(languageCode));
        LocaleListCompat localeList =
                LocaleListCompat.forLanguageTags(languageTag);
        // Changing the application locales can make AppCompat recreate running activities.
        AppCompatDelegate.setApplicationLocales(localeList);
    }

    private static Locale getLocaleFromLanguageCode(String languageCode) {
        switch (normalizeLanguageCode(languageCode)) {
            case LANGUAGE_SIMPLIFIED_CHINESE:
                return new Locale("zh", "CN");
            case LANGUAGE_ENGLISH:
                return new Locale("en");
            case LANGUAGE_TRADITIONAL_CHINESE:
            default:
                return new Locale("zh", "TW");
        }
    }

    private static String getLanguageTag(String languageCode) {
        switch (normalizeLanguageCode(languageCode)) {
            case LANGUAGE_SIMPLIFIED_CHINESE:
                return "zh-CN";
            case LANGUAGE_ENGLISH:
                return "en";
            case LANGUAGE_TRADITIONAL_CHINESE:
            default:
                return "zh-TW";
        }
    }

    /**
     * Null, blank and unknown codes all map to zh_TW. Examples: "zh-Hans" becomes zh_CN, "zh-HK"
     * becomes zh_TW, "en-GB" becomes en, and "fr" or "zh-Hans-CN" become zh_TW.
     */
    private static String normalizeLanguageCode(String languageCode) {
        if (languageCode == null || languageCode.trim().isEmpty()) {
            return DEFAULT_LANGUAGE;
        }
        // Hyphens are turned into underscores so that tags like "zh-CN" match the underscore
        // constants.
        String value = languageCode.replace('-', '_');
        if ("zh_Hans".equalsIgnoreCase(value) || LANGUAGE_SIMPLIFIED_CHINESE.equalsIgnoreCase(value)) {
            return LANGUAGE_SIMPLIFIED_CHINESE;
        }
        if ("zh_Hant".equalsIgnoreCase(value)
                || LANGUAGE_TRADITIONAL_CHINESE.equalsIgnoreCase(value)
                || "zh_HK".equalsIgnoreCase(value)
                || "zh_MO".equalsIgnoreCase(value)) {
            return LANGUAGE_TRADITIONAL_CHINESE;
        }
        if (LANGUAGE_ENGLISH.equalsIgnoreCase(value)
                || value.toLowerCase(Locale.US).startsWith("en_")) {
            return LANGUAGE_ENGLISH;
        }
        return DEFAULT_LANGUAGE;
    }

    /**
     * Returns a display label for the given language code (native name).
     */
    public static String getLanguageDisplayName(String languageCode) {
        // Each name is written in its own language and does not depend on the current locale.
        switch (normalizeLanguageCode(languageCode)) {
            case LANGUAGE_SIMPLIFIED_CHINESE:
                return "\u7b80\u4f53\u4e2d\u6587";
            case LANGUAGE_ENGLISH:
                return "English";
            case LANGUAGE_TRADITIONAL_CHINESE:
            default:
                return "\u7e41\u9ad4\u4e2d\u6587";
        }
    }
}
