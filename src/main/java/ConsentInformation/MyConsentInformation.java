/*
 * Requests the user's ad consent status for one publisher ID through the consent SDK and applies
 * it to a banner AdView. The constructor picks one of two update paths. One path builds and loads
 * a consent form whose close callback passes the chosen status to PersonalizedAdManager. The other
 * applies a status that is already known, without any form. On a form close with UNKNOWN status, a
 * store listing opens and then the registered ConsentInformIntface is asked to close its screen.
 */
package ConsentInformation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;


public class MyConsentInformation {
    /**
     * A one-element array because requestConsentInfoUpdate takes an array of publisher IDs; the
     * constructor fills slot 0.
     */
    private String[] publisherIds=new String[1];
    private ConsentInformation consentInformation;
    /**
     * Every form's load callback calls show() on this field, so it must be assigned before any
     * load completes.
     */
    private ConsentForm consentForm;
    private PersonalizedAdManager AdManager;
    private Context context;
    private ConsentInformIntface consentInformIntface;
    private AdView mAdView;
    /**
     * When consentInfoUpdate is true, the form is shown in the EEA or an unknown location. When it
     * is false, the stored status is applied without a form. consentInformIntface starts null, so
     * the UNKNOWN close does nothing until setConsentInformIntface is called.
     */
    public MyConsentInformation(Context context, String publisherId, AdView mAdView, boolean consentInfoUpdate){
        this.context=context;
        this.mAdView=mAdView;
        consentInformIntface=null;

        publisherIds[0]=publisherId;
        consentInformation=ConsentInformation.getInstance(context);

        AdManager=new PersonalizedAdManager();

        if(consentInfoUpdate) {
            consentInfoUpdate();
        }else{
            consentInfoUpdateSecond();
        }
    }

    /**
     * Forces the SDK's debug geography to EEA and registers deviceId as a test device, so that
     * device is treated as being in the EEA.
     */
    public void setTestDevice(String deviceId){
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        ConsentInformation.getInstance(context).addTestDevice(deviceId);
    }

    public boolean isRequestLocationInEeaOrUnknown(){
     return   ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    /**
     * Form path: outside the EEA nothing happens. Inside the EEA or an unknown region, a form is
     * built, stored in consentForm and loaded whatever the status; the status only decides whether
     * a further form is built and loaded.
     */
    private void consentInfoUpdate(){
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if(isRequestLocationInEeaOrUnknown()) {
                    // Assigned before load() so that the loaded callback can show it through the
                    // field.
                    consentForm = makeConsentForm(context);
                    consentForm.load();

                    switch (consentStatus) {
                        case PERSONALIZED:
                        case NON_PERSONALIZED:
                            break;
                        case UNKNOWN:
                            makeConsentForm(context).load();
                            break;
                         default:
                             break;
                    }
                }
                }

                // Failures are ignored, so no form appears and the banner gets no consent call.
                @Override
        public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }


    /**
     * Builds a form that offers personalized, non-personalized and ad-free choices; if the privacy
     * URL fails to parse, it stays null and is still passed to the builder.
     */
    private ConsentForm makeConsentForm(final Context context){

        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://www.your.com/privacyurl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm form=new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                       consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // PERSONALIZED and NON_PERSONALIZED go to the matching
                        // PersonalizedAdManager call; UNKNOWN opens a store listing and then
                        // closes the host screen.
                        switch (consentStatus) {
                            case PERSONALIZED:
                                AdManager.updatePersonalized(mAdView);
                                break;
                            case NON_PERSONALIZED:
                                AdManager.updateNonPersonalized(mAdView);
                                break;
                            case UNKNOWN:
                                final String appPackageName = context.getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Tries the market: scheme first; if no app handles it, the same
                                // intent is retried with a web address, and a failure of that
                                // second start is not caught.
                                try {
                                    intent.setData(Uri.parse("market://details?id=devname.spravochnik_pro"));
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=devname.spravochnik_pro"));
                                    context.startActivity(intent);
                                }
                                
                                
                                 // Runs after the store intent is sent, so the listing opens
                                 // before the host is told to close.
                                 if(consentInformIntface!=null){
                                     consentInformIntface.closeActivity();
                                 }

                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
return form;
}


    /**
     * Silent path: outside the EEA it returns at once. Inside, a stored PERSONALIZED or
     * NON_PERSONALIZED status is applied to the banner, UNKNOWN leaves it untouched, and no form
     * is shown.
     */
    private void consentInfoUpdateSecond(){
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
              if(!isRequestLocationInEeaOrUnknown()) return;

                switch (consentStatus) {
                    case PERSONALIZED:
                        AdManager.updatePersonalized(mAdView);
                        break;
                    case NON_PERSONALIZED:
                        AdManager.updateNonPersonalized(mAdView);
                        break;
                    case UNKNOWN:
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    /**
     * May be set after construction, because a form can only close after the async update and the
     * form load.
     */
    public void setConsentInformIntface(ConsentInformIntface in){
        consentInformIntface=in;
    }

}
