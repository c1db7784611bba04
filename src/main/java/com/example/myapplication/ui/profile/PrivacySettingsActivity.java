package com.example.myapplication.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.myapplication.R;
import com.example.myapplication.passive.PassiveDataCollectionService;
import com.example.myapplication.passive.SensorCollectionProfile;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.ui.consent.ConsentActivity;
import com.example.myapplication.utils.ConsentManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Activity de ajustes de privacidad.
 *
 * Muestra el estado de aceptación del consentimiento, permite acceder al
 * documento de consentimiento completo, y muestra los ajustes por tipo de
 * sensor.
 */
public class PrivacySettingsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView textConsentStatus;
    private MaterialButton buttonViewConsent;
    private LinearLayout layoutSensorSwitches;

    /**
     * Inicializa la actividad de ajustes de privacidad.
     *
     * @param savedInstanceState estado guardado de la instancia
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; without it, back navigation relies on the system
        // only.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        textConsentStatus = findViewById(R.id.text_consent_status);
        buttonViewConsent = findViewById(R.id.button_view_consent);
        layoutSensorSwitches = findViewById(R.id.layout_sensor_switches);

        buttonViewConsent.setOnClickListener(v ->
                startActivity(new Intent(this, ConsentActivity.class)));

        // Switches are built once per creation; states changed elsewhere while this screen stays
        // alive are not reloaded on resume.
        renderSensorSwitches();
    }

    /**
     * Actualiza el estado del consentimiento al volver a primer plano.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume rather than only in onCreate, so the text reflects any
        // acceptance made in ConsentActivity once the user returns.
        updateConsentStatus();
    }

    /**
     * Actualiza el texto de estado del consentimiento a través de
     * {@link ConsentManager}.
     */
    private void updateConsentStatus() {
        if (ConsentManager.hasAcceptedCurrentConsent(this)) {
            String acceptedAt = ConsentManager.getAcceptedAtDisplay(this);
            textConsentStatus.setText(getString(R.string.consent_accepted_on, acceptedAt));
        } else {
            textConsentStatus.setText(R.string.consent_not_accepted_yet);
        }
    }

    /**
     * Renderiza dinámicamente un {@link SwitchMaterial} por cada perfil de
     * sensor disponible en {@link SensorCollectionProfile}. Cada switch
     * actualiza su estado mediante {@link SensorCollectionProfile#setEnabled}.
     */
    private void renderSensorSwitches() {
        if (layoutSensorSwitches == null) return;
        // Clearing first keeps a repeated render from stacking duplicate switches.
        layoutSensorSwitches.removeAllViews();

        for (SensorCollectionProfile profile : SensorCollectionProfile.all(this)) {
            SwitchMaterial toggle = new SwitchMaterial(this);
            toggle.setText(getString(profile.descriptionResId));
            toggle.setTextSize(14f);
            // The initial state is set before the listener is attached, so loading a profile does
            // not call setEnabled.
            toggle.setChecked(profile.enabled);
            // These padding values are raw pixels.
            toggle.setPadding(0, 8, 0, 8);
            // Every toggle writes immediately, keyed by that profile's signalKey; there is no save
            // or cancel step. Collection is then restarted so it follows the new setting.
            toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SensorCollectionProfile.setEnabled(this, profile.signalKey, isChecked);
                PassiveDataCollectionService.start(getApplicationContext());
            });
            layoutSensorSwitches.addView(toggle);
        }
    }
}
