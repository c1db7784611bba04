package com.example.myapplication.ui.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.R;
import com.example.myapplication.data.AppDatabase;
import com.example.myapplication.data.User;
import com.example.myapplication.data.UserDao;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.ui.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RegisterActivity extends BaseActivity {

    private EditText etUsername, etPassword, etConfirmPassword;
    private Button btnRegister;
    private TextView tvLogin;

    private UserDao userDao;
    private final ExecutorService authExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean registerInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        userDao = AppDatabase.getInstance(this).userDao();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.register);
        }

        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnRegister = findViewById(R.id.btn_register);
        tvLogin = findViewById(R.id.tv_login);

        btnRegister.setOnClickListener(v -> register());
        tvLogin.setOnClickListener(v -> finish());
    }

    private void register() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            showError(R.string.username_empty, etUsername);
            return;
        }
        if (!username.matches("[A-Za-z0-9_]{3,20}")) {
            showError(R.string.register_username_invalid, etUsername);
            return;
        }
        if (password.length() < 6) {
            showError(R.string.register_password_invalid, etPassword);
            return;
        }
        if (!password.equals(confirmPassword)) {
            showError(R.string.passwords_do_not_match, etConfirmPassword);
            return;
        }

        runRegister(username, password);
    }

    private void showError(int messageRes, EditText field) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
        field.requestFocus();
    }

    private void runRegister(String username, String password) {
        if (registerInProgress) {
            return;
        }
        registerInProgress = true;
        btnRegister.setEnabled(false);
        btnRegister.setText(R.string.registering);

        authExecutor.execute(() -> {
            int result;
            try {
                result = registerUser(username, password);
            } catch (Exception e) {
                result = R.string.register_failed;
            }
            int message = result;
            mainHandler.post(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                if (message == R.string.register_success) {
                    finish();
                    return;
                }
                registerInProgress = false;
                btnRegister.setEnabled(true);
                btnRegister.setText(R.string.register);
            });
        });
    }

    private int registerUser(String username, String password) throws Exception {
        if (userDao.checkUserExists(username) > 0) {
            return R.string.username_exists;
        }
        User user = new User(username);
        user.setPassword(User.hashPassword(password));
        user.setRegisterTimestamp(System.currentTimeMillis());
        user.setId((int) userDao.insertUser(user));

        AppApiClient client = new AppApiClient(this);
        if (client.isConfigured()) {
            try {
                client.registerUser(username, password, username, user.getId());
            } catch (Exception serverError) {
                // The account exists on both sides or on neither.
                userDao.deleteUser(user);
                throw serverError;
            }
        }
        return R.string.register_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authExecutor.shutdownNow();
    }
}
