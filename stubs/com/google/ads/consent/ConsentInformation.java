package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent library's consent information, one per application. No consent server
 * is reachable here: an update answers, on the main looper, the status held, UNKNOWN since nobody
 * has consented. The location counts as in the EEA only after setDebugGeography(DEBUG_GEOGRAPHY_EEA).
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private DebugGeography debugGeography;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public void addTestDevice(String deviceId) {
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }
}
