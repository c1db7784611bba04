package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myapplication.data.AppDatabase;
import com.example.myapplication.data.User;
import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveInteractionEvent;
import com.example.myapplication.network.ServerConfig;
import com.example.myapplication.ui.auth.LoginActivity;
import com.example.myapplication.ui.auth.RegisterActivity;
import com.example.myapplication.ui.consent.ConsentActivity;
import com.example.myapplication.utils.ConsentManager;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    private void startServer(int latestVersionCode) throws Exception {
        server = StandInServer.start(0, latestVersionCode, latestVersionCode + ".0", 0, "Faster sync", "http://127.0.0.1/app.apk");
        System.setProperty(ServerConfig.URL_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(ServerConfig.URL_PROPERTY);
    }

    @Test
    public void registeredUserGoesFromLauncherThroughConsentToMain() throws Exception {
        startServer(1);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fill(register, "carol", "secret1", "secret1");
        register.findViewById(R.id.btn_register).performClick();
        Await.until(register::isFinishing);
        assertToast(R.string.register_success);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(LoginActivity.class.getName(), launcher);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        DisplayMetrics metrics = login.getResources().getDisplayMetrics();
        assertEquals(450f, metrics.widthPixels / metrics.density, 0.5f);

        fill(login, "", "x");
        login.findViewById(R.id.btn_login).performClick();
        assertToast(R.string.username_empty);
        fill(login, "carol", "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        Await.until(() -> app.getString(R.string.login_error_username_password).equals(ShadowToast.getTextOfLatestToast()));
        fill(login, "carol", "secret1");
        login.findViewById(R.id.btn_login).performClick();
        Await.until(login::isFinishing);
        Intent toConsent = shadowOf(login).getNextStartedActivity();
        assertTrue(toConsent.getBooleanExtra(ConsentManager.EXTRA_REQUIRE_ACCEPT, false));
        assertTrue(new SharedPreferencesUtil(app).hasServerAuth());

        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, toConsent).setup().get();
        assertEquals("zh-TW", consent.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        assertEquals(app.getString(R.string.consent_plain_text_zh), text(consent, R.id.text_consent_body));
        CheckBox agree = consent.findViewById(R.id.checkbox_consent);
        assertFalse(agree.isEnabled());
        ((ScrollView) consent.findViewById(R.id.scroll_consent)).scrollTo(0, 100_000);
        agree.performClick();
        View pad = ((ViewGroup) consent.findViewById(R.id.signature_container)).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, 30, 0));
        }
        assertFalse("a tap draws no signature", consent.findViewById(R.id.button_accept).isEnabled());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20 + action * 10, 30, 0));
        }
        consent.findViewById(R.id.button_accept).performClick();
        ((EditText) consent.findViewById(R.id.edit_patient_name)).setText("Carol Chan");
        ((EditText) consent.findViewById(R.id.edit_patient_birth_date)).setText("1960-05-01");
        consent.findViewById(R.id.button_patient_female).performClick();
        ViewGroup keypad = consent.findViewById(R.id.grid_hkid_keyboard);
        for (String key : "A123456".split("")) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (key.equals(((TextView) keypad.getChildAt(i)).getText().toString())) {
                    keypad.getChildAt(i).performClick();
                }
            }
        }
        assertEquals(app.getString(R.string.consent_patient_id_check_digit, "3"), text(consent, R.id.text_patient_id_check_digit));
        consent.findViewById(R.id.button_accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_primary).performClick();

        assertTrue(ConsentManager.hasAcceptedCurrentConsent(app));
        assertEquals("A123456(3)", ConsentManager.getPatientIdNumber(app));
        assertEquals("carol", ConsentManager.getPatientAlias(app));
        Intent toMain = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Await.until(() -> ShadowLog.getLogsForTag("ConsentUploadManager").stream()
                .anyMatch(log -> log.msg.equals("Consent signature uploaded.")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(main.findViewById(R.id.nav_host_fragment).isShown());
    }

    @Test
    public void localAccountSignsInWithoutServerAndKeepsNoPlainPassword() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fill(register, "gus", "secret1", "secret1");
        register.findViewById(R.id.btn_register).performClick();
        Await.until(register::isFinishing);
        assertFalse(AppDatabase.getInstance(app).userDao().getUserByUsername("gus").getPassword().contains("secret1"));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        fill(login, "gus", "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        Await.until(() -> app.getString(R.string.login_error_username_password).equals(ShadowToast.getTextOfLatestToast()));
        fill(login, "gus", "secret1");
        login.findViewById(R.id.btn_login).performClick();
        Await.until(login::isFinishing);
    }

    @Test
    public void registerShowsItsErrors() throws Exception {
        User taken = new User("dora");
        taken.setPassword("secret1");
        AppDatabase.getInstance(app).userDao().insertUser(taken);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        View button = register.findViewById(R.id.btn_register);

        fill(register, " ", "secret1", "secret1");
        button.performClick();
        assertToast(R.string.username_empty);
        fill(register, "d!", "secret1", "secret1");
        button.performClick();
        assertToast(R.string.register_username_invalid);
        fill(register, "dora2", "secret1", "secret2");
        button.performClick();
        assertToast(R.string.passwords_do_not_match);
        fill(register, "dora", "secret1", "secret1");
        button.performClick();
        Await.until(() -> app.getString(R.string.username_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void updateSheetShowsWhenServerHasNewerVersionAndDownloadOpensIt() throws Exception {
        startServer(2);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.app_update_message, "2.0"),
                ((TextView) sheet.findViewById(R.id.tv_app_update_message)).getText().toString());
        assertEquals("Faster sync", ((TextView) sheet.findViewById(R.id.tv_app_update_notes)).getText().toString());
        sheet.findViewById(R.id.btn_app_update_download).performClick();
        assertEquals(Uri.parse("http://127.0.0.1/app.apk"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void staleConsentVersionSendsSignedInUserToConsent() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
        prefs.saveLoginInfo(5, "erin");
        prefs.putString("consent_version", "v5");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(ConsentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapsAndTypingAreStoredAsAppInteractionEvents() throws Exception {
        new SharedPreferencesUtil(app).saveLoginInfo(7, "fay");
        RegisterActivity screen = Robolectric.setupActivity(RegisterActivity.class);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ((EditText) screen.findViewById(R.id.et_username)).setText("abc");
        PassiveDataDao dao = new PassiveDataDao(DatabaseHelper.getInstance(app));
        Await.until(() -> dao.getInteractionEvents(7, 0, Long.MAX_VALUE, 10).size() == 2);
        List<PassiveInteractionEvent> events = dao.getInteractionEvents(7, 0, Long.MAX_VALUE, 10);
        assertEquals("APP/TOUCH_UP", events.get(0).source + "/" + events.get(0).eventType);
        assertEquals(3, events.get(1).addedChars);
    }

    private static void fill(Activity screen, String... values) {
        int[] ids = {R.id.et_username, R.id.et_password, R.id.et_confirm_password};
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertToast(int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

}
