/*
 * Sets up each screen of the app and records passive interaction signals for the current user. The
 * persisted locale is applied to the base context, and a custom density is applied before
 * creation. Each touch release and each EditText edit is recorded in InteractionSignalStore and
 * PassiveInteractionLogger, but only when the user id is positive and the "app_interaction"
 * collection profile is enabled. Text watchers are attached by walking the decor view tree on
 * resume and after every content change, and a weak set keeps each field from being instrumented
 * twice.
 */
package com.example.myapplication.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.passive.InteractionSignalStore;
import com.example.myapplication.passive.PassiveInteractionLogger;
import com.example.myapplication.passive.SensorCollectionProfile;
import com.example.myapplication.utils.LocaleHelper;
import com.example.myapplication.utils.ScreenAdaptationHelper;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseActivity extends AppCompatActivity {

    private static final float DESIGN_WIDTH_DP = 450f;
    /**
     * Weak keys let fields from discarded layouts be collected. Membership stops onResume and
     * onContentChanged from stacking duplicate watchers on the same EditText.
     */
    private final Set<EditText> instrumentedInputs = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    protected void attachBaseContext(Context newBase) {
        Context localized = LocaleHelper.applyPersistedLocale(newBase);
        super.attachBaseContext(localized);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the density is in place ahead of anything the
        // superclass sets up.
        ScreenAdaptationHelper.applyCustomDensity(this, DESIGN_WIDTH_DP);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int userId = currentUserId();
        // Only positive ids count; zero or negative skips both store calls.
        if (userId > 0) {
            InteractionSignalStore.setActiveUserId(this, userId);
            InteractionSignalStore.recordResume(this, userId, System.currentTimeMillis());
        }

        View rootView = null;
        if (getWindow() != null) {
            rootView = getWindow().getDecorView();
        }
        if (rootView != null) {
            attachTextWatchers(rootView);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View rootView = null;
        if (getWindow() != null) {
            rootView = getWindow().getDecorView();
        }
        if (rootView != null) {
            View target = rootView;
            // rootView is assigned twice, so it is not effectively final; the copy lets the lambda
            // capture it. Posting runs the walk after the current message, once the new content
            // tree is attached.
            rootView.post(() -> attachTextWatchers(target));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Filtering to ACTION_UP gives one record per gesture instead of one per down and move
        // event. The event is still always passed to super.
        if (ev != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int userId = currentUserId();
            if (userId > 0 && SensorCollectionProfile.isEnabled(this, "app_interaction")) {
                long timestamp = System.currentTimeMillis();
                InteractionSignalStore.recordInteraction(this, userId, timestamp);
                PassiveInteractionLogger.logAppInteraction(this, userId, timestamp, "TOUCH_UP");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int currentUserId() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(this);
        // A fresh wrapper is built on each call, so every check reads the current stored id,
        // narrowed from long to int.
        return (int) prefs.getCurrentUserId();
    }

    private void attachTextWatchers(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            if (instrumentedInputs.contains(editText)) {
                return;
            }
            instrumentedInputs.add(editText);
            editText.addTextChangedListener(new TextWatcher() {
                // Captured before each edit so afterTextChanged can split the change into added
                // and removed counts. A single edit replacing "abc" with "xy" gives before 3 and
                // after 2, so added is 0 and removed is 1; only the net change is kept.
                private int beforeLength;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    beforeLength = s != null ? s.length() : 0;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // no-op
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int userId = currentUserId();
                    // The profile is checked on every edit, so toggling it takes effect without
                    // reattaching watchers.
                    if (userId <= 0 || !SensorCollectionProfile.isEnabled(BaseActivity.this, "app_interaction")) {
                        return;
                    }
                    int afterLength = s != null ? s.length() : 0;
                    int added = Math.max(0, afterLength - beforeLength);
                    int removed = Math.max(0, beforeLength - afterLength);
                    long timestamp = System.currentTimeMillis();
                    InteractionSignalStore.recordTextChange(BaseActivity.this, userId, timestamp, added, removed);
                    PassiveInteractionLogger.logAppTextChange(BaseActivity.this, userId, timestamp, added, removed);
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The recursion reaches every descendant, but only EditText leaves receive watchers.
            for (int i = 0; i < group.getChildCount(); i++) {
                attachTextWatchers(group.getChildAt(i));
            }
        }
    }
}
