/*
 * Records in the "user_info" preferences file which consent version was accepted and when, along
 * with a signature path and the patient details entered. It also reads each value back. Every
 * acceptCurrentConsent overload forwards to the eight-argument one with empty strings for what it
 * omits, and that method rewrites every key. A shorter call therefore clears patient details saved
 * by an earlier one. hasAcceptedCurrentConsent compares the stored version with CONSENT_VERSION
 * rather than reading a flag.
 */
package com.example.myapplication.utils;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class ConsentManager {

    /**
     * Changing this value makes hasAcceptedCurrentConsent return false for anyone who accepted
     * another version, until they accept again.
     */
    public static final String CONSENT_VERSION = "v6";
    public static final String EXTRA_REQUIRE_ACCEPT = "require_accept";

    /**
     * These keys share a file with the login keys of SharedPreferencesUtil. clearLoginInfo removes
     * only its own keys, so consent data survives a logout.
     */
    private static final String KEY_CONSENT_VERSION = "consent_version";
    private static final String KEY_CONSENT_ACCEPTED_AT = "consent_accepted_at";
    private static final String KEY_CONSENT_SIGNATURE_PATH = "consent_signature_path";
    private static final String KEY_CONSENT_PATIENT_NAME = "consent_patient_name";
    private static final String KEY_CONSENT_PATIENT_ALIAS = "consent_patient_alias";
    private static final String KEY_CONSENT_PATIENT_AGE = "consent_patient_age";
    private static final String KEY_CONSENT_PATIENT_BIRTH_DATE = "consent_patient_birth_date";
    private static final String KEY_CONSENT_PATIENT_SEX = "consent_patient_sex";
    private static final String KEY_CONSENT_PATIENT_ID_NUMBER = "consent_patient_id_number";

    private ConsentManager() {
    }

    public static boolean hasAcceptedCurrentConsent(Context context) {
        // If consent was never accepted, the read returns the empty default, which cannot equal
        // the version constant.
        return CONSENT_VERSION.equals(new SharedPreferencesUtil(context)
                .getString(KEY_CONSENT_VERSION, ""));
    }

    public static void acceptCurrentConsent(Context context) {
        acceptCurrentConsent(context, "");
    }

    public static void acceptCurrentConsent(
            Context context,
            String signaturePath) {
        acceptCurrentConsent(context, signaturePath, "", "", "", "", "");
    }

    public static void acceptCurrentConsent(
            Context context,
            String signaturePath,
            String patientName,
            String patientAge,
            String patientBirthDate,
            String patientSex,
            String patientIdNumber) {
        acceptCurrentConsent(
                context,
                signaturePath,
                patientName,
                "",
                patientAge,
                patientBirthDate,
                patientSex,
                patientIdNumber);
    }

    public static void acceptCurrentConsent(
            Context context,
            String signaturePath,
            String patientName,
            String patientAlias,
            String patientAge,
            String patientBirthDate,
            String patientSex,
            String patientIdNumber) {
        // Each value is written with its own edit. Nulls are stored as empty strings, so the
        // getters return "" whether a value was null or omitted.
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
        prefs.putString(KEY_CONSENT_VERSION, CONSENT_VERSION);
        // Device wall-clock milliseconds at the moment of acceptance.
        prefs.putLong(KEY_CONSENT_ACCEPTED_AT, System.currentTimeMillis());
        prefs.putString(KEY_CONSENT_SIGNATURE_PATH,
                signaturePath == null ? "" : signaturePath);
        prefs.putString(KEY_CONSENT_PATIENT_NAME,
                patientName == null ? "" : patientName);
        prefs.putString(KEY_CONSENT_PATIENT_ALIAS,
                patientAlias == null ? "" : patientAlias);
        prefs.putString(KEY_CONSENT_PATIENT_AGE,
                patientAge == null ? "" : patientAge);
        prefs.putString(KEY_CONSENT_PATIENT_BIRTH_DATE,
                patientBirthDate == null ? "" : patientBirthDate);
        prefs.putString(KEY_CONSENT_PATIENT_SEX,
                patientSex == null ? "" : patientSex);
        prefs.putString(KEY_CONSENT_PATIENT_ID_NUMBER,
                patientIdNumber == null ? "" : patientIdNumber);
    }

    public static long getAcceptedAt(Context context) {
        // Returns 0 when consent was never accepted.
        return new SharedPreferencesUtil(context).getLong(KEY_CONSENT_ACCEPTED_AT, 0);
    }

    public static String getSignaturePath(Context context) {
        return new SharedPreferencesUtil(context).getString(KEY_CONSENT_SIGNATURE_PATH, "");
    }

    public static String getPatientName(Context context) {
        return new SharedPreferencesUtil(context).getString(KEY_CONSENT_PATIENT_NAME, "");
    }

    public static String getPatientAlias(Context context) {
        return new SharedPreferencesUtil(context).getString(KEY_CONSENT_PATIENT_ALIAS, "");
    }

    public static String getPatientAge(Context context) {
        return new SharedPreferencesUtil(context).getString(KEY_CONSENT_PATIENT_AGE, "");
    }

    public static String getPatientBirthDate(Context context) {
        return new SharedPreferencesUtil(context)
                .getString(KEY_CONSENT_PATIENT_BIRTH_DATE, "");
    }

    public static String getPatientSex(Context context) {
        return new SharedPreferencesUtil(context).getString(KEY_CONSENT_PATIENT_SEX, "");
    }

    public static String getPatientIdNumber(Context context) {
        return new SharedPreferencesUtil(context)
                .getString(KEY_CONSENT_PATIENT_ID_NUMBER, "");
    }

    public static String getAcceptedAtDisplay(Context context) {
        long acceptedAt = getAcceptedAt(context);
        // Zero or below means no acceptance was recorded, so an empty string is returned instead
        // of formatting the epoch.
        if (acceptedAt <= 0) {
            return "";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // Uses the medium date style plus the short time style, in the locale of the current
        // resource configuration.
        return DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.SHORT,
                locale).format(new Date(acceptedAt));
    }
}
