/*
 * Lists dictionary entries from a DatabaseHelper cursor, runs the query again on each change to
 * the search box, and on a tapped row records the entry in history and opens
 * Activity_TreasureDetails with its id and two texts. The stored display ad type picks the ad
 * network: "0" uses Facebook banners, a native banner and an interstitial, and "1" uses AdMob
 * banners and an interstitial. The row click stores the row's id and texts in fields, then either
 * shows a loaded interstitial, whose close callback calls changetact, or calls changetact at once.
 * changetact reads those fields, so they must be set before any ad path runs, and it also requests
 * the next interstitial.
 */
package english.urdu.dictionary.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import english.urdu.dictionary.Common.DialogUtility;
import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DBHelper.DatabaseHelper;
import english.urdu.dictionary.DBManager.DBManagerForHistory;
import english.urdu.dictionary.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Activity_Treasure extends AppCompatActivity {
    ListView list;
    EditText etSearch;
    DatabaseHelper mDatabaseHelper;
    SimpleCursorAdapter adapter;
    private TextView tv_id;
    private TextView title_mean;
    private TextView words;
    Intent intent;
    ImageView ivClose;
    /**
     * Id of the last tapped row, from getItemIdAtPosition. The click listener sets it and
     * changetact reads it; it stays null until a row is tapped.
     */
    Long itemid;
    /**
     * name holds the tv_meaning text and desc the tv_words text of the last tapped row; changetact
     * passes them on as the "word" and "urdu" extras.
     */
    String name = "";
    String desc = "";
    LinearLayout toplinearLayout, bottomlinearLayout;
    NetworkConfig networkConfig;
    /**
     * Both interstitials stay null unless, in onCreate, the network was up, the matching ad type
     * was set and its unit id was non-empty; every load and show path checks for null.
     */
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;
    PreferenceUtility preferenceUtility;
    private DialogUtility dialogUtility;
    private Context context;
    private DBManagerForHistory dbManagerForHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etSearch = (EditText) findViewById(R.id.inputSearch);
        list = (ListView) findViewById(R.id.listView);
        ivClose = (ImageView) findViewById(R.id.ivclose);
        toplinearLayout = (LinearLayout) findViewById(R.id.toplinearlayout);
         bottomlinearLayout = (LinearLayout) findViewById(R.id.bottomlinearlayout);

        networkConfig = new NetworkConfig(getApplicationContext());
        preferenceUtility = new PreferenceUtility(this);
        context = this;
        dialogUtility = new DialogUtility(this);

        // Ads are set up only if the network is up at creation. Otherwise no ad objects are built,
        // so later show calls fall through to changetact.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                fbBANNER();
                if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                    interstitialAdFB = new InterstitialAd(context,
                            preferenceUtility.getFb_intersial_ads_id());
                    interstitialAdFB.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // The details screen opens only after the ad is dismissed; the tap's
                            // fields were already stored before show was called.
                            changetact();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Starts the first load now so an ad may be ready by the first tap.
                    INTERSIAL();
                }
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                admobBANNER();
                if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                    mInterstitialAdADMOB = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAdADMOB.setAdUnitId(preferenceUtility.getAdmob_intersial_ads_id());
                    mInterstitialAdADMOB.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // As on the Facebook path, the details screen opens once the AdMob
                            // interstitial is closed.
                            changetact();
                        }
                    });
                    INTERSIAL();
                }
            }
        }

        // Columns map by position onto the row layout's views: _id to tv_id, meaning to
        // tv_meaning, word to tv_words.
        String[] from = {"_id", "meaning", "word",};
        int[] to = {R.id.tv_id, R.id.tv_meaning, R.id.tv_words,};

        dbManagerForHistory = new DBManagerForHistory(this);
        // Opened once here and closed in onDestroy; changetact inserts through it for every opened
        // entry.
        dbManagerForHistory.open();

        hideKeyboard(Activity_Treasure.this);


        mDatabaseHelper = new DatabaseHelper(this);
        try {
            // Runs before the first query. An IOException is only printed, and getData is still
            // called afterwards.
            mDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Cursor cursor = mDatabaseHelper.getData();
        // The adapter holds this cursor; SearchResult and onDestroy close it through
        // adapter.getCursor().
        adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.list_item_show, cursor, from, to);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_id = (TextView) view.findViewById(R.id.tv_id);
                title_mean = (TextView) view.findViewById(R.id.tv_meaning);
                words = (TextView) view.findViewById(R.id.tv_words);

                // The values are read from the tapped row's own views, so name and desc are the
                // texts exactly as shown in that row.
                itemid = list.getItemIdAtPosition(position);

                name = title_mean.getText().toString();
                desc = words.getText().toString();

                // Offline, a tap only shows a toast and no details open. Online, an ad type other
                // than "0" or "1" goes straight to changetact.
                if(networkConfig.isNetwork()) {
                    if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                        showFBintersial();
                    } else if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                        showADMOBintersial();
                    } else {
                        changetact();
                    }
                }
                else {
                    Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke. Each call builds a new helper and adapter and
                // replaces the list's adapter, closing the last ones' cursor and connection.
                SearchResult();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, so SearchResult rebuilds the list with
                // an empty search string.
                etSearch.setText("");
            }
        });

    }


    /**
     * Replaces the list's data with searchData for the current box text, using a new helper each
     * time. The adapter and helper fields are swapped, so onDestroy closes whichever pair is
     * current.
     */
    public void SearchResult() {
        String str = etSearch.getText().toString();
        String[] from = {"_id", "meaning", "word",};
        int[] to = {R.id.tv_id, R.id.tv_meaning, R.id.tv_words,};

        // The list's last cursor and its helper's connection give way to the new ones.
        adapter.getCursor().close();
        mDatabaseHelper.close();
        mDatabaseHelper = new DatabaseHelper(this);
        try {
            mDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After clearing, an empty string still goes through searchData, not getData, so what is
        // listed then depends on that query.
        Cursor cursor = mDatabaseHelper.searchData(str);
        adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.list_item_show, cursor, from, to);
        list.setAdapter(adapter);
    }


    /**
     * Static, so any activity can call it. It takes the window token from the content root and
     * asks the input method manager to hide the soft keyboard with no flags; nothing happens if
     * the content view is absent.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds two separate AdMob banner views on the same unit id, one per container, because a
     * view can have only one parent. With an empty id no banner is added.
     */
    public void admobBANNER() {

        if (!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase("")) {
            AdView adView1 = new AdView(this);
            adView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView1.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            adView1.loadAd(new AdRequest.Builder().build());
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            toplinearLayout.addView(adView1, layout);

            AdView adView2 = new AdView(this);
            adView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView2.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            adView2.loadAd(new AdRequest.Builder().build());
            LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomlinearLayout.addView(adView2, layout2);

        }
    }


    //******************************************************* Admob Banner Ads *******************************//


    //******************************************************** Facebook Banner Ads *****************************//
    public void fbBANNER() {
        // The Facebook banner goes only in the top container; inflateAd fills the bottom container
        // later.
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase("")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                    preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adView);
            adView.loadAd();
        }
        // Runs even when the banner id is empty, so the native banner depends only on its own id.
        loadnativebanner();
    }

    private void loadnativebanner() {
        if (!preferenceUtility.getFb_native_banner_ads_id().equals("")) {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getFb_native_banner_ads_id());
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Inflates only when the callback's ad is the instance created in this method.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    inflateAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeBannerAd.loadAd();
        }

    }

    /**
     * Puts a newly inflated native_banner_ad layout into the bottom container, replacing whatever
     * it held, and binds the ad's texts, options view and clickable views to it.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier view registration before this ad is registered on the new layout
        // below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        NativeAdLayout adView = (NativeAdLayout) inflater.inflate(R.layout.native_banner_ad, null);

        bottomlinearLayout.removeAllViews();


        bottomlinearLayout.addView(adView);

        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        // The container is cleared first so that repeated loads leave a single AdOptionsView,
        // placed at index 0.
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button take clicks; the icon view is passed as the
        // ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

    }

    //******************************************************** Facebook Banner Ads *****************************//

    //********************************************************* Intersial Ads ************************************//
    private void INTERSIAL() {
        // Requests the next interstitial for the current ad type when online. It runs at start and
        // from each changetact, so an ad can be ready for the next tap.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                loadADMOBIntersial();
            } else if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                loadFBintersial();
            }
        }
    }

    private void loadADMOBIntersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                if (mInterstitialAdADMOB != null) {
                    try {
                        // Loads only when the ad is neither loading nor loaded, so repeated calls
                        // don't stack requests; any exception from the check or the load is
                        // ignored.
                        if (!mInterstitialAdADMOB.isLoading() && !mInterstitialAdADMOB
                                .isLoaded()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAdADMOB.loadAd(adRequest);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void loadFBintersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {

                if (interstitialAdFB != null) {

                    // A loaded Facebook ad is kept until it is shown; only an unloaded one is
                    // requested again.
                    if (!interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.loadAd();
                    }
                }
            }

        }
    }

    /**
     * Shows a loaded AdMob interstitial after a one-second loading dialog and leaves changetact to
     * its onAdClosed callback. A missing id, a null ad or an unloaded ad calls changetact at once
     * instead.
     */
    private void showADMOBintersial() {
        if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
            if (mInterstitialAdADMOB != null) {

                if (mInterstitialAdADMOB.isLoaded()) {
                    dialogUtility.showLoadingDialog();
                    // The Handler is bound to the looper of the thread that made it, here the UI
                    // thread of the click, so run() can hide the dialog and show the ad.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogUtility.hideLoadingDialog();

                            mInterstitialAdADMOB.show();

                        }
                    }, 1000);

                } else {

                    changetact();
                }
            } else {

                changetact();
            }


        } else {
            changetact();
        }

    }

    /**
     * Follows the same flow as showADMOBintersial for the Facebook ad, which must also not be
     * invalidated; its dismiss callback then calls changetact.
     */
    private void showFBintersial() {
        if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB.isAdLoaded() && !interstitialAdFB.isAdInvalidated()) {

                    dialogUtility.showLoadingDialog();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogUtility.hideLoadingDialog();

                            interstitialAdFB.show();

                        }
                    }, 1000);
                } else {

                    changetact();
                }

            } else {

                changetact();
            }

        } else {

            changetact();
        }

    }

    /**
     * Ends a tap's path, called either directly or from an ad's close callback. It requests the
     * next interstitial, inserts the row into history, then starts the details screen.
     */
    private void changetact() {
        INTERSIAL();

         dbManagerForHistory.insert(itemid, name, desc);

        {

            intent = new Intent(getApplicationContext(), Activity_TreasureDetails.class);
            Bundle bundle = new Bundle();
            // putLong unboxes itemid, which the click listener sets before any path reaches here.
            bundle.putLong("id", itemid);
            bundle.putString("word", name);
            bundle.putString("urdu", desc);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }
//********************************************************* Intersial Ads ************************************//

    @Override
    protected void onDestroy() {
        // Closes the current cursor before its helper, then closes the history manager opened in
        // onCreate.
        super.onDestroy();
        adapter.getCursor().close();
        mDatabaseHelper.close();
        dbManagerForHistory.close();
    }
}
