/*
 * Starts the app by loading remote ad settings and a promoted app list, then hands off to
 * MainActivity. onCreate shows a loading dialog and, when a network is present, runs getAsyncIds,
 * which queues a Volley POST. Without a network it shows an alert whose OK closes the app. A
 * successful response is stored in PreferenceUtility and the app list is built before nextActivity
 * runs. nextActivity initializes the chosen ad SDK, creates an interstitial with a listener, then
 * calls INTERSIAL to load it. A load shows the ad through the show methods, and close, failure and
 * every unmet check lead to changetact.
 */
package english.urdu.dictionary.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import english.urdu.dictionary.Common.DialogUtility;
import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.Modell.Model;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It shows a loading dialog, fetches the ad configuration and the app list from the
 * backend, and stores them in PreferenceUtility. It then optionally shows an interstitial before
 * moving on to MainActivity.
 */
public class SplashActivity extends Activity {


    private static final long SPLASH_DISPLAY_LENGTH = 2000;
    Context context;
    private DialogUtility dialogUtility;
    /**
     * Endpoint for the POST in getAsyncIds; the reply must be a JSON object holding every key read
     * in onResponse.
     */
    String url="https://www.app-backend.example/projects/ad_king/api/app_detail.php";
    PreferenceUtility preferenceUtility;
    /**
     * Filled from the response's "data" array and handed to PreferenceUtility in one call.
     */
    private ArrayList<Model> appModels = new ArrayList<>();
    NetworkConfig networkConfig;
    /**
     * Both ad objects stay null until nextActivity creates one, and the load and show methods
     * check for null before use.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context=this;
        networkConfig=new NetworkConfig(getApplicationContext());
        preferenceUtility=new PreferenceUtility(SplashActivity.this);
        dialogUtility = new DialogUtility(SplashActivity.this);
        dialogUtility.showLoadingDialog();

        // Network is checked only here up front; failures after the request is sent arrive through
        // the Volley error listener.
        if (networkConfig.isNetwork()) {
            // The task only queues the request. Volley runs it on its own thread and delivers
            // callbacks on the main thread, so the UI work in the listeners happens there.
            new getAsyncIds().execute();
        } else {
            alertBox();

        }

    }

    /**
     * display_ad_type "0" selects Audience Network and "1" selects AdMob. is_full "0" means an
     * interstitial is tried before leaving; any other is_full value, another ad type or a lost
     * network leaves at once.
     */
    private void nextActivity() {
        // The SDK is initialized before any interstitial object is built below; AdMob
        // initialization is skipped when its app id is empty.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            AudienceNetworkAds.initialize(context);
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            if (!preferenceUtility.getAdmob_app_id().equals("")) {
                MobileAds.initialize(context, preferenceUtility.getAdmob_app_id());
            }
        }
        if (preferenceUtility.getIs_full().equals("0")) {
            if (networkConfig.isNetwork()) {
                if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                    if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                        // Audience Network path: a load leads to showFBintersial, while dismissal
                        // and error both move on to MainActivity.
                        interstitialAdFB = new InterstitialAd(context, preferenceUtility.getFb_intersial_ads_id());
                        interstitialAdFB.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                changetact();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                dialogUtility.hideLoadingDialog();
                                changetact();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                showFBintersial();

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        // Must follow creation of the ad object and its listener, because the load
                        // methods skip a null ad and the listener drives every later step.
                        INTERSIAL();


                    } else {
                        dialogUtility.hideLoadingDialog();
                        changetact();
                    }
                } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                    if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                        // The ad unit id is set before the load so the request names which
                        // interstitial to fetch.
                        mInterstitialAdADMOB = new com.google.android.gms.ads.InterstitialAd(context);
                        mInterstitialAdADMOB.setAdUnitId(preferenceUtility.getAdmob_intersial_ads_id());
                        mInterstitialAdADMOB.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                showADMOBintersial();
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // The loading dialog was already hidden when the ad was shown, so
                                // closing only moves on.
                                changetact();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                dialogUtility.hideLoadingDialog();
                                changetact();
                            }
                        });

                        INTERSIAL();


                    } else {
                        dialogUtility.hideLoadingDialog();
                        changetact();
                    }
                } else {
                    dialogUtility.hideLoadingDialog();
                    changetact();
                }
            } else {
                dialogUtility.hideLoadingDialog();
                changetact();
            }
        }else {
            dialogUtility.hideLoadingDialog();
            changetact();
        }




    }

    /**
     * Used when there is no network, when the response cannot be parsed and when Volley reports an
     * error. finishAffinity closes this activity and those below it in the same task.
     */
    public void alertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the alert dialog title
        builder.setTitle("Something went Wrong !!!!");
        // Display a message on alert dialog
        builder.setMessage("Please Check Your Internet Connection ");

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();


            }
        });

        // Finally, make the alert dialog using builder
        AlertDialog dialog = builder.create();

        // Display the alert dialog on app interface
        dialog.show();
    }
    /**
     * Picks the loader by display type: "1" loads AdMob and "0" loads Audience Network. Other
     * values, or no network at this moment, load nothing.
     */
    private void INTERSIAL() {

        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                loadADMOBIntersial();
            } else if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                loadFBintersial();
            }


        }
    }

    /**
     * finish() removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void changetact() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * A request is made only when the ad is neither loading nor loaded, so a second call cannot
     * start a duplicate. Any exception thrown while loading is caught and ignored.
     */
    private void loadADMOBIntersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                if (mInterstitialAdADMOB != null) {
                    try {
                        if (!mInterstitialAdADMOB.isLoading() && !mInterstitialAdADMOB.isLoaded()) {
                            AdRequest interstitial = new AdRequest.Builder().build();
                            mInterstitialAdADMOB.loadAd(interstitial);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Loads only when no ad is loaded yet; a repeat call after a load does nothing.
     */
    private void loadFBintersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                if (interstitialAdFB != null) {
                    if (!interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.loadAd();
                    }

                }
            }
        }
    }


    /**
     * doInBackground only builds and queues the request and returns at once; all parsing and
     * navigation happen later in the Volley listeners.
     */
    private class getAsyncIds extends AsyncTask<Void, Void, Void> {

        public getAsyncIds() {


        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A new request queue is created on each run, using the activity as context.
            RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);
            StringRequest sr = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //response variable will have json response
                    if (response != null) {
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response);

                            // "Success" is compared case-insensitively with "True". getString
                            // throws JSONException for any absent key. The catch then shows the
                            // connection alert, whose OK closes the app.
                            if (jObj.getString("Success").equalsIgnoreCase("True")) {

                                preferenceUtility.setAdmob_app_id(jObj.getString("app_id"));
                                preferenceUtility.setAdmob_banner_ads_id(jObj.getString("banner_ad"));
                                preferenceUtility.setAdmob_intersial_ads_id(jObj.getString("interstitial_ad"));
                                preferenceUtility.setAdmob_video_ads_id(jObj.getString("video_ad"));
                                preferenceUtility.setAdmob_native_ads_id(jObj.getString("native_id"));
                                preferenceUtility.setFb_banner_ads_id(jObj.getString("fb_bnr"));
                                preferenceUtility.setFb_intersial_ads_id(jObj.getString("fb_inr"));
                                preferenceUtility.setFb_native_banner_ads_id(jObj.getString("native_banner_ad"));
                                preferenceUtility.setFb_native_ads_id(jObj.getString("fb_ntv"));
                                preferenceUtility.setDisplay_ad_type(jObj.getString("display_ad_type"));
                                preferenceUtility.setIs_full(jObj.getString("is_full"));


                                // Each element of "data" becomes one Model with name, package,
                                // link and logo, kept in array order. For example, three entries
                                // give three models. A missing key in any element throws
                                // JSONException and ends in the alert.
                                JSONArray applist = jObj.getJSONArray("data");
                                for (int i = 0; i < applist.length(); i++) {
                                    JSONObject jsonObject = applist.getJSONObject(i);
                                    Model model = new Model();

                                    model.setApp_name(jsonObject.getString("app_name"));
                                    model.setPackage_name(jsonObject.getString("package_name"));
                                    model.setApp_link(jsonObject.getString("app_link"));
                                    model.setLogo(jsonObject.getString("app_logo"));

                                    appModels.add(model);

                                }

                                // The list is stored before nextActivity so later screens can read
                                // it from PreferenceUtility.
                                preferenceUtility.setApplist(appModels);
                                nextActivity();


                            } else {
                                // When Success is not "True", only the server's msg is shown and
                                // no navigation happens in this branch.
                                Toast.makeText(SplashActivity.this, "" + jObj.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            alertBox();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are logged and show the connection alert, whose OK closes
                    // the app.
                    Log.d("Error.Response", String.valueOf(error));
                    alertBox();

                }
            }
            ) {
                // Sends the app's package name as the form field pname in the POST body.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("pname", "english.urdu.dictionary");

                    return params;
                }
            };

            // Adding the request to the queue starts it; the listeners above receive the result.
            queue.add(sr);


            return null;
        }


    }

    /**
     * Shows the loaded AdMob interstitial after a 500 ms delay, hiding the loading dialog just
     * before. If the id is empty, the ad object is missing or the ad is not loaded, it goes
     * straight on to MainActivity.
     */
    private void showADMOBintersial() {
        if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
            if (mInterstitialAdADMOB != null) {
                if (mInterstitialAdADMOB.isLoaded()) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogUtility.hideLoadingDialog();
                            // After the ad is shown, onAdClosed moves on to MainActivity.
                            mInterstitialAdADMOB.show();
                        }
                    }, 500);
                } else {
                    dialogUtility.hideLoadingDialog();
                    changetact();
                }
            } else {
                dialogUtility.hideLoadingDialog();
                changetact();
            }
        } else {
            dialogUtility.hideLoadingDialog();
            changetact();
        }

    }
    /**
     * Works like showADMOBintersial, but also skips an ad that the Audience Network SDK reports as
     * invalidated. A usable ad is shown after a 500 ms delay with the loading dialog hidden first,
     * and every other case goes straight on to MainActivity.
     */
    private void showFBintersial() {
        if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB.isAdLoaded()) {
                    if (!interstitialAdFB.isAdInvalidated()) {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogUtility.hideLoadingDialog();
                                // After the ad is shown, onInterstitialDismissed moves on to
                                // MainActivity.
                                interstitialAdFB.show();

                            }
                        }, 500);
                    } else {
                        dialogUtility.hideLoadingDialog();
                        changetact();
                    }
                } else {
                    dialogUtility.hideLoadingDialog();
                    changetact();
                }
            } else {
                dialogUtility.hideLoadingDialog();
                changetact();
            }
        } else {
            dialogUtility.hideLoadingDialog();
            changetact();
        }
    }


}
