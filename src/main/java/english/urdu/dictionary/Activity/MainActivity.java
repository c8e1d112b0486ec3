/*
 * Home screen of the dictionary: it builds a seven-item navigation drawer, a grid of feature cards
 * and two direction radio buttons, and it shows banner and interstitial ads. A card or radio tap
 * only stores a destination key in type and calls showAds. The actual screen change happens in
 * changetact, either right away or when an interstitial is dismissed. The stored preference
 * display_ad_type picks the ad network: "1" for AdMob, "0" for com.facebook.ads. Ad objects are
 * created once in onCreate. INTERSIAL then keeps requesting the next interstitial after each
 * navigation, so one is ready for the following tap.
 */
package english.urdu.dictionary.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import english.urdu.dictionary.Common.DialogUtility;
import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DataModel;
import english.urdu.dictionary.R;
import english.urdu.dictionary.SetNotificationTime;
import english.urdu.dictionary.adapter.DrawerItemCustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private String[] mNavigationDrawerItemTitles;
    /**
     * Set from getTitle() in onCreate. The shown code never reads it afterwards.
     */
    CharSequence mTitle;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    LinearLayout mDrawerPane;
    Toolbar toolbar;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Reused by the Rate Us, Check For Updates and Share drawer items. Each of them overwrites it
     * before starting it.
     */
    Intent mainIntent;

    CardView cvTreasure, cvHistory, cvFavourite, cvWordOfDay, cvMyNotes, cvMoreApps;
    RadioButton rbtEtoU, rbtUtoE;
    ImageButton ivHome;
    /**
     * Destination key written by onClick and read later by changetact. It stays empty until the
     * first tap, and while it is empty changetact starts no activity. It is never cleared, so the
     * last key persists across taps.
     */
    String type = "";

    /**
     * Created only in onCreate when the device is online, the ad type is "0" and a
     * com.facebook.ads interstitial id is stored. Otherwise it stays null and showFBintersial
     * falls straight through to changetact.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Same rule as the field above, but for ad type "1" and a non-empty AdMob interstitial id.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;

    private Context context;
    private DialogUtility dialogUtility;
    PreferenceUtility preferenceUtility;
    NetworkConfig networkConfig;

    /**
     * Bottom container shared by both banner paths. admobBANNER appends to it, and inflateAd
     * clears it before adding the native banner.
     */
    LinearLayout bottomlinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_activity);
        context = MainActivity.this;
        networkConfig = new NetworkConfig(getApplicationContext());
        preferenceUtility = new PreferenceUtility(MainActivity.this);
        dialogUtility = new DialogUtility(MainActivity.this);
        mTitle = getTitle();

        // These titles are read back by position in onItemClick to set the toolbar title. The
        // array therefore needs an entry for every drawer position.
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);

        cvTreasure = (CardView) findViewById(R.id.cv_treasure);
        cvHistory = (CardView) findViewById(R.id.cv_history);
        cvFavourite = (CardView) findViewById(R.id.cv_favourite);
        cvWordOfDay = (CardView) findViewById(R.id.cv_words);
        cvMyNotes = (CardView) findViewById(R.id.cv_mynotes);
        cvMoreApps = (CardView) findViewById(R.id.cv_moreapps);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        rbtEtoU = (RadioButton) findViewById(R.id.rbEngToUrdu);
        rbtUtoE = (RadioButton) findViewById(R.id.rbUrduToEng);

        ivHome = (ImageButton) findViewById(R.id.ivHome);
        bottomlinearLayout = findViewById(R.id.bottomlinearlayout);


        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerPane = (LinearLayout) findViewById(R.id.drawerPane);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The array length comes from the resource, but indices 0 to 6 are filled unconditionally.
        // The resource array must have at least seven items, or an ArrayIndexOutOfBoundsException
        // is thrown here.
        DataModel[] drawerItem = new DataModel[mNavigationDrawerItemTitles.length];

        // The order of these entries fixes the positions that DrawerItemClickListener switches on.
        // Position 1 is Settings, position 5 is More Apps, and so on.
        drawerItem[0] = new DataModel(R.mipmap.ic_home, "Home");
        drawerItem[1] = new DataModel(R.mipmap.ic_settings, "Settings");
        drawerItem[2] = new DataModel(R.mipmap.ic_rate_us, "Rate Us");
        drawerItem[3] = new DataModel(R.mipmap.ic_updates, "Check For Updates");
        drawerItem[4] = new DataModel(R.mipmap.ic_share, "Share");
        drawerItem[5] = new DataModel(R.mipmap.ic_more_apps, "More Apps");
        drawerItem[6] = new DataModel(R.mipmap.ic_about, "About Us");

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.list_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new MainActivity.DrawerItemClickListener());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setupDrawerToggle();
        // Registering the toggle lets it update the toolbar icon as the drawer opens and closes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        cvTreasure.setBackground(getResources().getDrawable(R.drawable.bg_cardview));
        cvHistory.setBackground(getResources().getDrawable(R.drawable.bg_cardview));
        cvFavourite.setBackground(getResources().getDrawable(R.drawable.bg_cardview));
        cvWordOfDay.setBackground(getResources().getDrawable(R.drawable.bg_cardview));
        cvMyNotes.setBackground(getResources().getDrawable(R.drawable.bg_cardview));
        cvMoreApps.setBackground(getResources().getDrawable(R.drawable.bg_cardview));

        cvTreasure.setOnClickListener(this);
        cvHistory.setOnClickListener(this);
        cvFavourite.setOnClickListener(this);
        cvWordOfDay.setOnClickListener(this);
        cvMyNotes.setOnClickListener(this);
        cvMoreApps.setOnClickListener(this);

        rbtEtoU.setOnClickListener(this);
        rbtUtoE.setOnClickListener(this);
        ivHome.setOnClickListener(this);


        // Ads are set up only if the network is available when the activity is created. If the app
        // launches offline, both interstitial fields stay null for the life of this activity, so
        // later taps navigate without an ad.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                admobBANNER();
                if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                    mInterstitialAdADMOB = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAdADMOB.setAdUnitId(preferenceUtility.getAdmob_intersial_ads_id());

                    // Dismissing the AdMob interstitial is what finally moves the user on.
                    // onAdClosed calls changetact, which opens the screen stored in type and
                    // requests the next ad.
                    mInterstitialAdADMOB.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            changetact();
                        }
                    });
                    // Starts loading the interstitial immediately, so it may already be loaded by
                    // the time of the first card tap.
                    INTERSIAL();
                }
            } else if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                fbBANNER();
                if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                    interstitialAdFB = new InterstitialAd(context,
                            preferenceUtility.getFb_intersial_ads_id());
                    // Only onInterstitialDismissed acts. A load error leaves isAdLoaded false, so
                    // showFBintersial takes its changetact branch instead.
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
                    INTERSIAL();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. The activity is left only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Each of these taps only records a key and defers to showAds. The matching activity is
        // started later by changetact, possibly after an ad is dismissed.
        switch (v.getId()) {

            case R.id.cv_treasure:
                type = "cv_treasure";
                showAds();
                break;
            case R.id.cv_history:
                type = "cv_history";
                showAds();
                break;
            case R.id.cv_favourite:
                type = "cv_favourite";
                showAds();
                break;
            case R.id.cv_words:
                type = "cv_words";
                showAds();
                break;
            case R.id.cv_mynotes:
                type = "cv_mynotes";
                showAds();
                break;
            // More Apps is the one card that skips the ad flow and opens its screen directly.
            case R.id.cv_moreapps:
                Intent intent = new Intent(MainActivity.this, MoreAppActivity.class);
                intent.putExtra("type", "type");
                startActivity(intent);
                break;

            case R.id.rbEngToUrdu:
                type = "rbEngToUrdu";
                showAds();
                break;

            case R.id.rbUrduToEng:
                type = "rbUrduToEng";
                showAds();
                break;

        }
    }

    /**
     * Binds the toolbar's home icon to the drawer. Both string arguments are the accessibility
     * descriptions for the open and closed states.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.app_name, R.string.app_name);
        // Sync the toggle indicator with the drawer's current state.
        mDrawerToggle.syncState();
    }

    /**
     * Positions match the drawerItem order built in onCreate. Position 0 (Home) only closes the
     * drawer, because this activity is already the home screen.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // update selected item and title, then close the drawer
            switch (position) {
                case 0:
                    break;
                case 1:
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    break;

                case 2:
                    // Rate Us and Check For Updates build the same ACTION_VIEW link: the
                    // app_url_link string with this package name appended.
                    mainIntent = new Intent(Intent.ACTION_VIEW);
                    mainIntent.setData(Uri.parse(getResources().getString(R.string.app_url_link) + getPackageName()));
                    startActivity(mainIntent);
                    break;
                case 3:
                    mainIntent = new Intent(Intent.ACTION_VIEW);
                    mainIntent.setData(Uri.parse(getResources().getString(R.string.app_url_link) + getPackageName()));
                    startActivity(mainIntent);
                    break;

                case 4:
                    // Shares plain text made of the share_text string, then the store link, then
                    // the package name. The chooser lets the user pick the receiving app.
                    mainIntent = new Intent(android.content.Intent.ACTION_SEND);
                    mainIntent.setType("text/plain");
                    mainIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            getResources().getString(R.string.share_text)
                                    + getResources().getString(R.string.app_url_link)
                                    + getPackageName());
                    startActivity(Intent.createChooser(mainIntent, "Choose One"));
                    break;

                case 5:
                    Intent intent = new Intent(MainActivity.this, MoreAppActivity.class);
                    intent.putExtra("type", "type");
                    startActivity(intent);
                    break;

                case 6:
                    startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                    break;

                default:
                    break;
            }

            // Runs for every position, including Home and default. It marks the row, retitles the
            // toolbar from the resource array and closes the drawer pane.
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            setTitle(mNavigationDrawerItemTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerPane);
        }
    }

    /**
     * With an empty stored AdMob banner id, nothing is added and the bottom container stays as it
     * was. Otherwise a standard BANNER-size view is loaded and appended with wrap-content size.
     */
    public void admobBANNER() {
        if (!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase("")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomlinearLayout.addView(adView, params);
        }
    }

    public void fbBANNER() {
        loadnativebanner();
    }

    private void loadnativebanner() {
        // An empty native banner id skips the com.facebook.ads banner entirely.
        if (!preferenceUtility.getFb_native_banner_ads_id().equals("")) {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getFb_native_banner_ads_id());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                // The view is built only on a successful load. On an error, the bottom container
                // keeps whatever it already held.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Race condition, load() called again before last ad was displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };
            nativeBannerAd.setAdListener(nativeAdListener);

            // load the ad
            nativeBannerAd.loadAd();
        }
    }


    /**
     * Called from onAdLoaded. Unregistering first releases any views a previous load registered,
     * so the same ad is not bound to two layouts.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Inflate the Ad view and add it into the ad container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);
        // Clearing the container before adding means repeated loads show one banner, not a stack
        // of them.
        bottomlinearLayout.removeAllViews();
        bottomlinearLayout.addView(nativeAdLayout);


        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the AdChoices view first inside its container, which was emptied on the
        // line above.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) nativeAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to taps. The icon view is passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdLayout, nativeAdIcon, clickableViews);


    }

    /**
     * Network state and ad type are checked again at call time. If the type now names the network
     * whose object was never created, the matching load method finds a null field and does
     * nothing.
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
     * Skips the request while an ad is loading or already loaded, so repeated calls from
     * changetact do not start duplicate loads. Exceptions thrown during the request are caught
     * here.
     */
    private void loadADMOBIntersial() {
        if (networkConfig.isNetwork() && !preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
            if (mInterstitialAdADMOB != null) {
                try {
                    if (!mInterstitialAdADMOB.isLoading() && !mInterstitialAdADMOB.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAdADMOB.loadAd(adRequest);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    private void loadFBintersial() {
        if (networkConfig.isNetwork() && !preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            // A new load is requested only when no ad is currently loaded.
            if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.loadAd();
            }
        }
    }

    /**
     * A loaded ad is shown after a 2000 ms loading dialog, and navigation then waits for
     * onAdClosed. Any other case navigates at once. For example, if the ad is still loading on the
     * first tap, changetact runs immediately and calls INTERSIAL, which skips a duplicate request
     * while the load is in progress.
     */
    private void showADMOBintersial() {
        if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
            if (mInterstitialAdADMOB != null) {
                if (mInterstitialAdADMOB.isLoaded()) {
                    dialogUtility.showLoadingDialog();
                    // new Handler() binds to the calling thread's looper. Here that is the main
                    // thread from a click, so the dialog and ad calls run on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialogUtility.hideLoadingDialog();
                            mInterstitialAdADMOB.show();
                        }
                    }, 2000);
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

    private void showFBintersial() {
        if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            if (interstitialAdFB != null) {
                // Besides being loaded, the com.facebook.ads ad must not be invalidated. An
                // invalidated ad is skipped and the user goes straight to the destination.
                if (interstitialAdFB.isAdLoaded() && !interstitialAdFB.isAdInvalidated()) {
                    dialogUtility.showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialogUtility.hideLoadingDialog();
                            interstitialAdFB.show();
                        }
                    }, 2000);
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
     * Every card and radio tap except More Apps comes through here. Display ad type "0" selects
     * the com.facebook.ads interstitial and "1" selects the AdMob one. With any other value, the
     * screen opens with no ad. Offline, only the toast appears and the tap leads nowhere.
     */
    public void showAds() {
        if (networkConfig.isNetwork()) {


            if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                showFBintersial();
            } else if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                showADMOBintersial();
            } else {
                changetact();
            }

        } else {
            Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the next interstitial first, so one can be ready for the next tap, then maps the
     * stored key to a screen. Both cv_treasure and rbEngToUrdu open Activity_Treasure. An empty or
     * unmatched key starts nothing.
     */
    private void changetact() {
        INTERSIAL();
        if (type.equals("cv_treasure")) {
            startActivity(new Intent(MainActivity.this, Activity_Treasure.class));
        } else if (type.equals("cv_history")) {
            startActivity(new Intent(MainActivity.this, Activity_History.class));
        } else if (type.equals("cv_favourite")) {
            startActivity(new Intent(MainActivity.this, Activity_Favourite.class));
        } else if (type.equals("cv_words")) {
            startActivity(new Intent(MainActivity.this, SetNotificationTime.class));
        } else if (type.equals("cv_mynotes")) {
            startActivity(new Intent(MainActivity.this, AddNotesActivity.class));
        } else if (type.equals("rbEngToUrdu")) {
            startActivity(new Intent(MainActivity.this, Activity_Treasure.class));
        } else if (type.equals("rbUrduToEng")) {
            startActivity(new Intent(MainActivity.this, SearchUrduToEngActivity.class));
        }
    }

}
