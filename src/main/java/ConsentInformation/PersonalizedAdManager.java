package ConsentInformation;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner once the consent status is known: a plain request for personalized ads, or one
 * with the "npa" extra for non-personalized ads.
 */
public class PersonalizedAdManager {

    public void updatePersonalized(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void updateNonPersonalized(AdView mAdView) {
        Bundle extras = new Bundle();
        // AdMob reads "npa" = "1" as a request for non-personalized ads.
        extras.putString("npa", "1");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }
}
