/*
 * Hosts the libGDX game on Android and acts as its bridge to platform services, passing itself to
 * RunFromMomo as both the request handler and the Base64 encoder. onCreate builds a full-screen
 * layout holding the game view and a banner at the bottom center, then starts the consent check.
 * The consent result picks personalized or non-personalized ad requests and records the choice in
 * consentType for later interstitial loads. Ad calls from the game become Handler messages that
 * run on the main thread, where views may be changed. Scores are written to and read from the
 * Firestore "scores" collection, and shop purchases are logged to Firebase Analytics.
 */
package com.landator.runfrommomo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.landator.runfrommomo.custom.IActivityRequestHandler;
import com.landator.runfrommomo.custom.SimpleEncoder;
import com.landator.runfrommomo.helpers.OnlineScoreHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication
        implements IActivityRequestHandler,SimpleEncoder {

    private FirebaseFirestore db;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Loaded by the consent path and by LOAD_INTR_AD, and shown by SHOW_INTR_AD; all of these run
     * on the main thread.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    /**
     * Kept so showForm can reach it from the form's load callback; it stays null until
     * requestConsent runs.
     */
    private ConsentForm form;
    /**
     * Starts as NON_PERSONALIZED, so interstitial loads requested before consent resolves send the
     * non-personalized extra; showPersonalizedAds and showNonPersonalizedAds overwrite it.
     */
    private String consentType = "NON_PERSONALIZED";


    /**
     * Counts SHOW_INTR_AD requests since the last interstitial was shown, and is compared with
     * AD_SHOW_RATE.
     */
    private int count_intrAd = 0;
    private final int AD_SHOW_RATE = 5;

    /**
     * Message codes for handler; the public ad methods only send these, so the game may call those
     * methods from any thread.
     */
    private final int HIDE_BANNER_AD = 0;
    private final int SHOW_BANNER_AD = 1;
    private final int HIDE_INTR_AD = 2;
    private final int SHOW_INTR_AD = 3;
    private final int LOAD_INTR_AD = 4;


    @Override
    public void showBannerAd(boolean show) {
        handler.sendEmptyMessage(show ? SHOW_BANNER_AD : HIDE_BANNER_AD);
    }

    @Override
    public void showINTRAd(boolean show) {
        handler.sendEmptyMessage(show ? SHOW_INTR_AD : HIDE_INTR_AD);
    }

    @Override
    public void loadINTRAd() {
        handler.sendEmptyMessage(LOAD_INTR_AD);
    }

    @Override
    public void fireEvent(int itemId) {
        // The id goes in as decimal text under ITEM_ID, so item 3 logs shop_item_buy with ITEM_ID
        // "3".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ""+itemId);
        mFirebaseAnalytics.logEvent("shop_item_buy", bundle);
    }

    @Override
    public void putData(String name, int score, long id) {
        // Score entry with the player's name
        Map<String, Object> user = new HashMap<>();
        // set() replaces any document with the same id, so each id keeps one entry holding only
        // name and score. The write is asynchronous, and its outcome is only logged.
        user.put("name", name);
        user.put("score", score);

// Write the document under the given ID
        db.collection("scores").document(""+id)
                .set(user)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("ContentValues", "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("ContentValues", "Error writing document", e);
                    }
                });
    }

    @Override
    public void getData(final OnlineScoreHandler onlineScoreHandler) {
        // Fetches at most 10 documents, highest score first; the results reach the listener later,
        // after getData has returned.
        db.collection("scores")
                .orderBy("score",Query.Direction.DESCENDING)
                .limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // On failure onlineScoreHandler is not called and only a log line is
                        // written.
                        if (task.isSuccessful()) {
                            // Both lists are filled in step, so index i of each refers to the same
                            // document, in descending score order; an empty collection yields two
                            // empty lists.
                            IntArray scoreList = new IntArray();
                            Array<String> nameList = new Array<String>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // The stored number comes back as a boxed object, so it is read
                                // through its text form.
                                scoreList.add(Integer.parseInt(document.get("score").toString()));
                                nameList.add(document.get("name").toString());
                            }
                            onlineScoreHandler.updateData(scoreList,nameList);
                        } else {
                            Log.d("ContentValues", "Error getting documents: ", task.getException());
                        }
                    }
                });
    }

    @Override
    public String encrypt(String name) {
        // Base64.DEFAULT wraps long output and ends it with a newline; the decrypt methods decode
        // with the same flag. Bytes use the platform default charset on both sides.
        return Base64.encodeToString(name.getBytes(),Base64.DEFAULT);
    }

    @Override
    public String encrypt(int id) {
        // Encodes the decimal text of the number rather than its binary bytes: 42 is encoded as
        // the two characters "42", which decryptAsInteger parses back to 42.
        return Base64.encodeToString(Integer.toString(id).getBytes(),Base64.DEFAULT);
    }

    @Override
    public String encrypt(long id) {
        return Base64.encodeToString(Long.toString(id).getBytes(),Base64.DEFAULT);
    }

    @Override
    public String decryptAsString(String code) {
        // Decodes with the platform default charset, matching encrypt(String).
        return new String(Base64.decode(code,Base64.DEFAULT));
    }

    @Override
    public int decryptAsInteger(String code) {
        return Integer.parseInt(new String(Base64.decode(code,Base64.DEFAULT)));
    }

    @Override
    public Long decryptAsLong(String code) {
        // Returns a boxed Long parsed from the decoded decimal text, as the counterpart of
        // encrypt(long).
        return Long.parseLong(new String(Base64.decode(code,Base64.DEFAULT)));
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_BANNER_AD:
                    // The visibility check makes repeated hides do nothing, and pause stops the
                    // banner's work while it is gone; SHOW_BANNER_AD mirrors this with resume.
                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.setVisibility(View.GONE);
                        adView.pause();
                    }
                    break;

                case SHOW_BANNER_AD:
                    // A newly added AdView is VISIBLE, so a show request has no effect until a
                    // hide request has run.
                    if (adView.getVisibility() == View.GONE) {
                        adView.setVisibility(View.VISIBLE);
                        adView.resume();
                    }
                    break;

                case HIDE_INTR_AD:
                    break;

                case SHOW_INTR_AD:
                    // Each request that does not show an ad raises the counter. Starting from 0,
                    // five requests raise it to 5. The sixth, if an interstitial is loaded,
                    // schedules it and resets the counter to 0, so at most one ad appears per six
                    // requests. If no ad is loaded, the count keeps rising and the next request
                    // that finds an ad loaded shows it.
                    if(mInterstitialAd.isLoaded() && count_intrAd >= AD_SHOW_RATE) {
                        // The show is posted 500 ms later on the same handler, so it still runs on
                        // the main thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.show();
                            }
                        },500);
                        count_intrAd =0;
                    }else {
                        count_intrAd ++;
                    }
                    break;

                case LOAD_INTR_AD:
                    // Skips the request while an ad is already loaded; otherwise the request
                    // follows the consent recorded in consentType.
                    if (!mInterstitialAd.isLoaded()) {
                        if (consentType.equals("NON_PERSONALIZED")) {
                            mInterstitialAd.loadAd(new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                                    .build());
                        } else {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                    break;


                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = FirebaseFirestore.getInstance();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Create a layout
        RelativeLayout layout = new RelativeLayout(this);

        // Create an libgdx view
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;

        //hide title and status bar
        try {
            // requestWindowFeature must run before any content is set and throws once content
            // exists; the catch logs that case instead of crashing.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            log("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE", e);

        }
        // Sets fullscreen and clears the force-not-fullscreen flag, so the status bar stays hidden
        // over the game.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Do the stuff that initialize() would do for you
        View gameview = initializeForView(new RunFromMomo(this,this), config);


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // The banner and interstitial are created here but load nothing until the consent check
        // picks a request type.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");


        // Add the libgdx view
        layout.addView(gameview);

        // Add the ad
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Added after the game view, so the banner draws on top of it at the bottom center.
        layout.addView(adView, params);

        setContentView(layout);

        // Runs last because its callbacks call loadAd on adView and mInterstitialAd, which must
        // exist by then.
        checkForConsent();

    }

    /**
     * Asks the consent SDK for the stored status for the publisher id, and the listener maps that
     * status to a loader. PERSONALIZED and NON_PERSONALIZED go straight to their loaders. UNKNOWN
     * shows the form only when the user is in the EEA or the location is unknown, and otherwise
     * loads personalized ads.
     */
    private void checkForConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds();
                        break;

                    case NON_PERSONALIZED:
                        showNonPersonalizedAds();
                        break;

                    case UNKNOWN:
                        if (ConsentInformation.getInstance(getBaseContext())
                                .isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Builds a form that offers both personalized and non-personalized options. load() is
     * asynchronous, and onConsentFormLoaded then shows the form.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://privacy-policy.example/ppl.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // When the user picks ad-free, neither loader runs; an UNKNOWN result from
                        // the form is treated as non-personalized.
                        if (!userPrefersAdFree) {
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;

                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;

                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * Does nothing if requestConsent has not built a form.
     */
    private void showForm() {
        if (form != null) {
            form.show();
        }
    }

    /**
     * Saves the status so the SDK reports it on later checks, records consentType for
     * LOAD_INTR_AD, then requests a banner and an interstitial with no extras.
     */
    private void showPersonalizedAds() {
        // Load and show personalized ads.

        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);

        consentType = "PERSONALIZED";

        adView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showNonPersonalizedAds() {
        // Load and show non-personalized ads.

        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

        consentType = "NON_PERSONALIZED";

        // Both requests carry the npa extra, so the banner and interstitial stay in line with the
        // recorded consent.
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build());

        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build());
    }

    /**
     * The npa=1 extra, passed to the AdMob adapter, marks a request as non-personalized; each call
     * makes a new Bundle.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
}
