/*
 * Runs the login screen: it checks the entered credentials, authenticates them in the background,
 * and then moves on to the consent screen or the main screen. When the API client is configured,
 * the server is tried first. If the server rejects the login but the local account matches, that
 * account is registered on the server instead. Once authentication passes, the local user row is
 * created or given the new password hash, and the session is saved. Work runs on a single
 * background thread, and results return to the UI through a main-looper handler. A flag blocks
 * repeated submissions.
 */
package com.example.myapplication.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.data.AppDatabase;
import com.example.myapplication.data.User;
import com.example.myapplication.data.UserDao;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.ui.consent.ConsentActivity;
import com.example.myapplication.utils.ConsentManager;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText etUsername, etPassword;
    private Button btnLogin;
    private TextView tvRegister;

    private UserDao userDao;
    private SharedPreferencesUtil spUtil;
    /**
     * A single thread runs login attempts one at a time. It is shut down in onDestroy.
     */
    private final ExecutorService authExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This flag is only read and written on the main thread. It is cleared only in showLoginError,
     * because a successful login finishes the activity.
     */
    private boolean loginInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userDao = AppDatabase.getInstance(this).userDao();
        spUtil = new SharedPreferencesUtil(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.login);
        }

        // Returning here skips initViews, so the view fields stay null. continueAfterLogin
        // finishes the activity, so they are never used on this path.
        if (spUtil.isLoggedIn()) {
            continueAfterLogin();
            return;
        }

        initViews();
        setClickListeners();
    }

    private void initViews() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvRegister = findViewById(R.id.tv_register);
    }

    private void setClickListeners() {
        btnLogin.setOnClickListener(v -> login());
        tvRegister.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
        });
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // Both fields are trimmed, so a password made only of spaces counts as empty, and
        // surrounding spaces are never part of the credential.
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.username_empty, Toast.LENGTH_SHORT).show();
            etUsername.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.password_empty, Toast.LENGTH_SHORT).show();
            etPassword.requestFocus();
            return;
        }

        runLogin(username, password);
    }

    private void runLogin(String username, String password) {
        // Taps are ignored while a request is running, even though the button is also disabled.
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        btnLogin.setEnabled(false);
        btnLogin.setText(R.string.logging_in);

        authExecutor.execute(() -> {
            try {
                // Any exception here skips ensureLocalUser, so the local row changes only after
                // the server or local check has passed.
                ServerAuthResult serverAuth = authenticateServerFirst(username, password);
                // An existing local row gets its password replaced with a hash of the password
                // that was just accepted.
                User user = ensureLocalUser(username, password);
                mainHandler.post(() -> {
                    // The activity may have closed while the background work ran, so it must not
                    // be touched.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    spUtil.saveLoginInfo(user.getId(), username);
                    // A null result means offline mode with matching local credentials, so there
                    // is no server id or token to store.
                    if (serverAuth != null) {
                        spUtil.saveServerAuth(serverAuth.serverUserId, serverAuth.token);
                    }
                    Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
                    continueAfterLogin();
                });
            } catch (Exception e) {
                // Every failure, whether bad credentials, a network error or malformed JSON, shows
                // the same username/password message.
                mainHandler.post(this::showLoginError);
            }
        });
    }

    private void showLoginError() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loginInProgress = false;
        btnLogin.setEnabled(true);
        btnLogin.setText(R.string.login);
        Toast.makeText(this, R.string.login_error_username_password, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null when the client is not configured and the local password matches. Otherwise it
     * returns the server's id and token, or throws.
     */
    private ServerAuthResult authenticateServerFirst(String username, String password) throws Exception {
        AppApiClient client = new AppApiClient(this);
        if (!client.isConfigured()) {
            User local = userDao.getUserByUsername(username);
            if (local != null && local.passwordMatches(password)) {
                return null;
            }
            throw new IllegalArgumentException("Invalid local credentials");
        }
        try {
            return parseAuthResponse(client.loginUser(username, password));
        } catch (Exception loginError) {
            // Server login failed: if the local credentials match, register the account on the server
            User local = userDao.getUserByUsername(username);
            if (local != null && local.passwordMatches(password)) {
                // The local id is passed along when registering. If this call throws, that
                // exception escapes instead of loginError.
                return parseAuthResponse(client.registerUser(username, password, username, local.getId()));
            }
            throw loginError;
        }
    }

    /**
     * Creates the local row when the account does not exist on this device yet, for example after
     * a login that only the server knew about.
     */
    private User ensureLocalUser(String username, String password) {
        User existing = userDao.getUserByUsername(username);
        if (existing != null) {
            existing.setPassword(User.hashPassword(password));
            userDao.updateUser(existing);
            return existing;
        }

        User user = new User(username);
        user.setPassword(User.hashPassword(password));
        user.setRegisterTimestamp(System.currentTimeMillis());
        long id = userDao.insertUser(user);
        // The long id returned by insert is narrowed to int.
        user.setId((int) id);
        return user;
    }

    private ServerAuthResult parseAuthResponse(JSONObject response) throws Exception {
        // Expects a response shaped like {"user":{"userId":…},"token":…}. A missing key throws,
        // which ends up in the generic login error.
        JSONObject user = response.getJSONObject("user");
        return new ServerAuthResult(user.getString("userId"), response.getString("token"));
    }

    private void continueAfterLogin() {
        Intent intent;
        if (!ConsentManager.hasAcceptedCurrentConsent(this)) {
            intent = new Intent(this, ConsentActivity.class);
            intent.putExtra("require_accept", true);
        } else {
            intent = new Intent(LoginActivity.this, MainActivity.class);
        }
        // Clearing the task removes this screen from the back stack, so Back cannot return to the
        // login form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a running attempt. Any callbacks already posted still check isFinishing and
        // isDestroyed before touching the activity.
        authExecutor.shutdownNow();
    }

    private static class ServerAuthResult {
        final String serverUserId;
        final String token;

        ServerAuthResult(String serverUserId, String token) {
            this.serverUserId = serverUserId;
            this.token = token;
        }
    }
}
