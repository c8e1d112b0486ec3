/*
 * Lists the saved favourites from a DBManagerForFav cursor and, when a row is tapped, opens
 * Activity_FavouriteDetails with that row's id and two text fields, often after an interstitial
 * ad. The stored display ad type picks the ad network: "0" uses Facebook Audience Network banners,
 * a native banner and an interstitial, and "1" uses AdMob banners and an interstitial. A tap
 * stores the row position and views in fields. The show methods then either display a loaded
 * interstitial, whose dismiss listener calls changetact, or call changetact at once. changetact
 * reloads the interstitial and builds the details intent from those stored fields. The database
 * stays open from onCreate until onDestroy.
 */
package english.urdu.dictionary.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import english.urdu.dictionary.Common.DialogUtility;
import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DBManager.DBManagerForFav;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_Favourite extends AppCompatActivity {



    /**
     * Opened in onCreate and closed in onDestroy; its cursor backs the list adapter, and deleteAll
     * is run from the delete dialog.
     */
    private DBManagerForFav dbManagerFav;
    private SimpleCursorAdapter adapter;
    Intent mIntent;

    /**
     * Cursor column names bound by position to the view IDs in to: _id to tv_id, subject to
     * tv_meaning, description to tv_words. SimpleCursorAdapter also needs the cursor to contain an
     * _id column.
     */
    final String[] from = new String[] {
            "_id",
            "subject",
            "description" };


    /**
     * Must keep the same length and order as from, because the adapter pairs the two arrays index
     * by index.
     */
    final int[] to = new int[] {
                R.id.tv_id,
            R.id.tv_meaning,
            R.id.tv_words };
    /**
     * Set from the tapped row on each click and read later by changetact, so they hold the views
     * of the most recently tapped row.
     */
    public TextView title_mean,words;
    ListView listFav;
    String name = "";
    String desc = "";
    /**
     * Position of the last tapped row; changetact turns it into the row id with
     * getItemIdAtPosition.
     */
    int pos = 0;
    Long itemid;
    LinearLayout toplinearLayout,bottomlinearLayout;
    private Context context;
    private DialogUtility dialogUtility;
    NetworkConfig networkConfig;
    PreferenceUtility preferenceUtility;
    /**
     * Both interstitials are created only in onCreate, when online and their ad id is set;
     * otherwise they stay null, which the load and show methods check before use.
     */
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_common);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dialogUtility = new DialogUtility(this);

        listFav = (ListView) findViewById(R.id.list);

        preferenceUtility = new PreferenceUtility(this);
        networkConfig = new NetworkConfig(getApplicationContext());

        toplinearLayout = findViewById(R.id.toplinearlayout);
        bottomlinearLayout = findViewById(R.id.bottomlinearlayout);

        // Ads are set up only if a network is present at creation; offline, no banners are added
        // and both interstitial fields remain null.
        if(networkConfig.isNetwork())
        {
            // "0" selects Facebook Audience Network and "1" selects AdMob; any other value adds no
            // ads here.
            if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0"))
            {
                fbBANNER();
                if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase(""))
                {
                    interstitialAdFB = new InterstitialAd(context, preferenceUtility.getFb_intersial_ads_id());
                    // Only the dismiss callback acts: closing the ad continues to the details of
                    // the row the user tapped, since the show path leaves navigation to this
                    // point.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            changetact();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    interstitialAdFB.setAdListener(interstitialAdListener);
                    // Starts the first interstitial load so an ad can be ready by the first tap.
                    INTERSIAL();

                }

            }
            else if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1"))
            {
                admobBANNER();
                if(!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase(""))
                {
                    mInterstitialAdADMOB = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAdADMOB.setAdUnitId(preferenceUtility.getAdmob_intersial_ads_id());
                    // As with the other network, closing the ad resumes navigation through
                    // changetact.
                    mInterstitialAdADMOB.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            changetact();
                        }
                    });
                    INTERSIAL();
                }

            }

        }


        // The cursor returned by fetch is handed to the adapter and is closed in onDestroy, just
        // before the database.
        dbManagerFav = new DBManagerForFav(this);
        dbManagerFav.open();
        Cursor cursor = dbManagerFav.fetch();

        // The ListView shows this view by itself whenever the adapter has no rows.
        listFav.setEmptyView(findViewById(R.id.emptyview));
        adapter = new SimpleCursorAdapter(this, R.layout.list_item_show, cursor, from, to, 0);
        adapter.notifyDataSetChanged();



        listFav.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and row views go into fields because navigation may happen later, from
                // an ad dismiss callback, rather than inside this method.
                pos = position;
                title_mean = (TextView) view.findViewById(R.id.tv_meaning);
                words = (TextView) view.findViewById(R.id.tv_words);
                // Offline, the tap only shows a toast and the details are not opened. With an ad
                // type other than "0" or "1" the details open directly.
                if (networkConfig.isNetwork())
                {
                    if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                        showFBintersial();
                    } else if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                        showADMOBintersial();
                    } else {
                        changetact();
                    }
                }
                else
                {
                    Toast.makeText(Activity_Favourite.this.context,"Network is not available..!",Toast.LENGTH_LONG).show();
                }

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown; with no favourites the first item of the inflated menu is
        // hidden.
        if(listFav.getAdapter().getCount() == 0){
            MenuItem item = menu.getItem(0);
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item falls through to the default handling.
        if(item.getItemId()==R.id.action_delete)
        {
            alertBox();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /*..Alert for deleting words from favourite..*/
    public void alertBox() {

        final AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setIcon( getResources().getDrawable(R.drawable.ic_warning_black_24dp) );
        alertbox.setTitle("Delete All");
        alertbox.setMessage("Are you sure you want to delete?");
        // Removes every favourite, then closes this screen and starts a new one, so the list is
        // built again from the now empty table.
        alertbox.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                dbManagerFav.deleteAll();
                finish();
                returnHome();
            }

        });

        alertbox.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });
        alertbox.show();
    }

    public void returnHome() {
        // Starts a new Activity_Favourite whose onCreate fetches the table again;
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance in the task.
        Intent intent = new Intent(getApplicationContext(), Activity_Favourite.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //INTERSIAL
    private void INTERSIAL() {
        // Loads the interstitial of the selected network; called once from onCreate and again
        // before each navigation, so a later tap can find a fresh ad.
        if (networkConfig.isNetwork()) {

            if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                loadADMOBIntersial();
            }
            else if (preferenceUtility.getDisplay_ad_type().equals("0"))
            {
                loadFBintersial();
            }

        }
    }

    private void loadADMOBIntersial() {
        if (networkConfig.isNetwork())
        {
            if(!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase(""))
            {

                if (mInterstitialAdADMOB != null)
                {
                    try
                    {
                        // Requests only when the ad is neither loading nor loaded, so repeated
                        // calls from changetact don't start overlapping loads or replace a ready
                        // ad.
                        if (!mInterstitialAdADMOB.isLoading() && !mInterstitialAdADMOB.isLoaded()) {
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            mInterstitialAdADMOB.loadAd(adRequest1);
                        }
                    }
                    catch (Exception e)
                    {

                    }

                }
            }

        }

    }


    private void loadFBintersial() {
        if (networkConfig.isNetwork())
        {
            if(!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase(""))
            {
                // Skips the request when an ad is already loaded, so calls from changetact keep a
                // ready ad.
                if (interstitialAdFB !=null && !interstitialAdFB.isAdLoaded())
                {
                    interstitialAdFB.loadAd();
                }
            }
        }
    }

    //INTERSIAL_SHOW
    private void showADMOBintersial() {

        // Each failed check (empty ad id, no ad object, ad not loaded) falls back to changetact,
        // so the tap still opens the details.
        if(!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase(""))
        {
            if (mInterstitialAdADMOB != null)
            {
                if ( mInterstitialAdADMOB.isLoaded())
                {
                    // A loading dialog stays up for 1000 ms before the ad shows; navigation is
                    // then left to the onAdClosed listener and does not happen here.
                    dialogUtility.showLoadingDialog();
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    dialogUtility.hideLoadingDialog();
                                    mInterstitialAdADMOB.show();
                                }
                            }, 1000);
                }
                else
                {
                    changetact();
                }
            }
            else
            {
                changetact();
            }
        }
        else
        {
            changetact();
        }

    }


    private void showFBintersial() {

        if(!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase(""))
        {
            if (interstitialAdFB != null)
            {
                // A loaded but invalidated ad is treated like a missing one, and navigation
                // happens at once.
                if (interstitialAdFB.isAdLoaded() && !interstitialAdFB.isAdInvalidated())
                {
                    dialogUtility.showLoadingDialog();
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    dialogUtility.hideLoadingDialog();
                                    interstitialAdFB.show();
                                }
                            }, 1000);
                }
                else {
                    changetact();
                }

            }
            else
            {
                changetact();
            }
        }
        else {
            changetact();
        }

    }



    /**
     * Reloads the interstitial before leaving so a new ad can be ready when the user returns and
     * taps again.
     */
    private void changetact() {
        INTERSIAL();
        // Depends on pos, title_mean and words having been set by a click. The row id comes from
        // the list, while the two strings are read from the tapped row's views.
        itemid = listFav.getItemIdAtPosition(pos);
        name = title_mean.getText().toString();
        desc = words.getText().toString();

        mIntent = new Intent(getApplicationContext(), Activity_FavouriteDetails.class);
        // Bundle keys: id gets the row id, word gets the tv_meaning text and urdu gets the
        // tv_words text.
        Bundle bundle = new Bundle();
        bundle.putLong("id", itemid);
        bundle.putString("word", name);
        bundle.putString("urdu", desc);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }
    public void admobBANNER() {

        if(!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase(""))
        {
            // Two separate AdView objects are needed because one view can sit in only one
            // container; each gets its own request, one for the top strip and one for the bottom.
            AdView adView = new AdView(Activity_Favourite.this);
            adView.setAdSize(AdSize.BANNER);
            // Set the ad unit ID for the banner.
            adView.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            adView.loadAd(adRequest);

            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            toplinearLayout.addView(adView, adParams);



            AdView adView2 = new AdView(Activity_Favourite.this);
            adView2.setAdSize(AdSize.BANNER);
            // Set the ad unit ID for the banner.
            adView2.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            // Create an ad request.
            AdRequest adRequest2 = new AdRequest.Builder().build();
            // Start loading the ad.
            adView2.loadAd(adRequest2);

            LinearLayout.LayoutParams adParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomlinearLayout.addView(adView2, adParams2);

        }
    }

    public void fbBANNER() {
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase(""))
        {
            // A banner 50 dp tall goes into the top container; the bottom container is left for
            // the native banner.
            com.facebook.ads.AdView adViews = new com.facebook.ads.AdView(this, preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adViews);
            adViews.loadAd();
        }
        // Runs whether or not a banner id is set, since the native banner has its own id check.
        loadnativebanner();

    }

    private void loadnativebanner() {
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

                // Inflates only when the callback is for this same NativeBannerAd; any other ad
                // object is ignored.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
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

            // Request an ad
            nativeBannerAd.loadAd();


        }
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // unregisterView first drops any earlier view registration of this ad. The layout is
        // inflated with no parent because it is added to the bottom container by hand, after that
        // container is emptied, so only one native banner occupies it.
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);

        // Add the Ad view into the ad container.
        bottomlinearLayout.removeAllViews();
        bottomlinearLayout.addView(adView);

        // Create native UI using the ad metadata.
        // Set the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes in at index 0 after its container is cleared, so only one copy
        // is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the adapter's cursor before closing the database that produced it.
        adapter.getCursor().close();
        dbManagerFav.close();
    }
}
