/*
 * Counts visits in SharedPreferences and, once the count reaches KLIKI (7), loads an interstitial
 * that display shows before resetting the count. flag(plus) adds one visit and stops at 7.
 * flag(flag) then builds and loads the interstitial, requesting it directly outside the EEA or
 * after a consent check as personalized or non-personalized. display needs a prior flag call with
 * flag true; otherwise the null interstitial throws, the exception is caught and the count is
 * kept.
 */
package quanerel;

import ixnotor.spravochnik.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PreferencesReklama {
    /**
     * Cache of the last value read or written; getR always re-reads storage, so the stored value
     * is the one that counts.
     */
    private  int r=0;
    private Context context;
    private SharedPreferences preference;
    private final int KLIKI=7;
    public static final String APP_PREFERENCES = "reklama";
    public static final String REKLAMA = "1";
    public InterstitialAd interstitial;
    private String [] publisherIds = new String[1];
    private ConsentInformation consentInformation;
    private final String TAG = "reklama";

    public PreferencesReklama(Context context, boolean debug){
        this.context=context;
        preference = this.context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        consentInformation = ConsentInformation.getInstance(context);
        publisherIds[0] = context.getString(R.string.publisherIds);
        // Debug mode forces EEA geography so that the consent path can be tested.
        if(debug) {
            ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
            ConsentInformation.getInstance(context).addTestDevice("2D664818AD97ADD007696D345C88FB06");//debug
        }
    }

    public int getR() {
        r=read();
        return r;
    }

    public void setR(int r) {
        this.r = r;
        write(r);
    }

    private void write(int r){
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(REKLAMA, r);
        // apply writes asynchronously but updates the in-memory preferences at once, so the getR
        // right after setR in flag sees the new count.
        editor.apply();
    }

    private int read(){
        r=preference.getInt(REKLAMA, 0);
        return r;
    }


    public void flag(boolean flag,boolean plus){
        // The counter stops at KLIKI: 6 becomes 7, and 7 stays 7 until display resets it.
        if (getR()<KLIKI && plus){
            setR(getR()+1);// count one more click
        }
        if (getR()>=KLIKI && flag) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
            if (!ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            } else {
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        switch (consentStatus) {
                            case PERSONALIZED:
                                AdRequest request = new AdRequest.Builder().build();
                                interstitial.loadAd(request);
                                break;
                            case NON_PERSONALIZED:
                                // request non-personalized ads
                                Bundle extras = new Bundle();
                                // The "npa" extra set to "1" asks AdMob for non-personalized ads.
                                extras.putString("npa", "1");
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                        .build();
                                interstitial.loadAd(adRequest);
                                break;
                            // An UNKNOWN status loads nothing, so displayInterstitial later finds
                            // the ad not loaded.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                    }
                });
            }
        }
    }

    public void display(){
        if (getR() >= KLIKI) {
            try {
                displayInterstitial();
                // The count is reset even when the ad was not yet loaded and nothing was shown.
                setR(0);
            }catch (NullPointerException e){}
        }
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
