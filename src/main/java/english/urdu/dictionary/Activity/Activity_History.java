/*
 * Lists the word history from DBManagerForHistory in a ListView and opens Activity_HistoryDetails
 * for a tapped row, usually after an interstitial ad. When online, onCreate sets up ads by the
 * stored ad-type preference ("0" Facebook, "1" AdMob). It then binds the fetched cursor to the
 * list through SimpleCursorAdapter using the from/to column mapping. A tap stores the row's id,
 * meaning and word in fields and shows a loaded interstitial; the ad's close callback, or the
 * fallback when no ad is ready, calls changetact, which preloads the next interstitial and starts
 * the details screen with those fields. The menu's delete action asks for confirmation, clears the
 * table and restarts this screen, and onDestroy closes the cursor and the database.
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
import android.view.MenuInflater;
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
import english.urdu.dictionary.DBManager.DBManagerForHistory;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_History extends AppCompatActivity {

    public TextView title_mean;
    public TextView words;

    private DialogUtility dialogUtility;
    private Context context;
    PreferenceUtility preferenceUtility;
    NetworkConfig networkConfig;
    ListView listHistory;
    LinearLayout toplinearLayout,bottomlinearLayout;

    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;

    private DBManagerForHistory dbManagerForHistory;
    /**
     * Cursor columns are mapped in order onto the row views in the array below: _id to tv_id,
     * subject to tv_meaning, description to tv_words. The fetched cursor must contain all three
     * columns.
     */
    final String[] from = new String[]{"_id",
            "subject",
            "description"};
    final int[] to = new int[]{R.id.tv_id,
            R.id.tv_meaning,
            R.id.tv_words};
    /**
     * itemid, name and desc hold the last tapped row; changetact reads them, so a tap must set
     * them before any path reaches it.
     */
    Long itemid;

    Intent mIntent;
    private SimpleCursorAdapter adapter;
    String name="";
    String desc="";
    //this class lists the history words from data base and opens the details of the selected word
    //the user can also select "Delete all " in menu to delete all the history data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_common);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        dialogUtility = new DialogUtility(this);
        listHistory = findViewById(R.id.list);
        toplinearLayout = findViewById(R.id.toplinearlayout);
        bottomlinearLayout = findViewById(R.id.bottomlinearlayout);
        preferenceUtility = new PreferenceUtility(this  );
        networkConfig = new NetworkConfig(getApplicationContext());
        if (networkConfig.isNetwork()){
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")){
                fbBANNER();
                // The Facebook interstitial is created only when an id is stored; its dismiss
                // callback leads on to the details screen, and INTERSIAL then starts the first
                // load.
                if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")){
                    interstitialAdFB = new InterstitialAd(context, preferenceUtility.getFb_intersial_ads_id());

                    interstitialAdFB.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                           // Closing the ad continues to the details screen for the row that was
                           // tapped.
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
            }else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")){
                admobBANNER();
                if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                    // The AdMob interstitial follows the same pattern: onAdClosed moves on to the
                    // details screen.
                    mInterstitialAdADMOB = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAdADMOB.setAdUnitId(preferenceUtility.getAdmob_intersial_ads_id());
                    mInterstitialAdADMOB.setAdListener(new AdListener() {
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

// Opens db and cursor to select the all data from history table
        dbManagerForHistory = new DBManagerForHistory(this);
        dbManagerForHistory.open();
        // The adapter uses this cursor for the activity's lifetime; it is closed in onDestroy,
        // before the database.
        Cursor cursor = dbManagerForHistory.fetch();

        // The empty view appears automatically whenever the cursor has no rows.
        listHistory.setEmptyView(findViewById(R.id.emptyview));

        adapter = new SimpleCursorAdapter(this, R.layout.list_item_show, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listHistory.setAdapter(adapter);

        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                //	Select item on listview
                title_mean = view.findViewById(R.id.tv_meaning);
                words = view.findViewById(R.id.tv_words);

                // For a cursor adapter the item id is the row's _id value, so itemid is the
                // database key of the tapped entry.
                itemid =listHistory.getItemIdAtPosition(position);
                // Meaning and word are taken from the row's displayed text rather than read again
                // from the cursor.
                name = title_mean.getText().toString();
                desc = words.getText().toString();

                //show an interstitial ad first; changetact() then opens the details
                if (networkConfig.isNetwork()){
                    if (preferenceUtility.getDisplay_ad_type().equals("0")){
                        showFBintersial();
                    }else if(preferenceUtility.getDisplay_ad_type().equals("1")){
                        showADMOBintersial();
                    }else {
                        // An ad type other than "0" or "1" goes straight to the details screen
                        // without an ad.
                        changetact();
                    }
                }else {
                    // Offline, the tap only shows a toast and no details screen opens.
                    Toast.makeText(context, "Network is not available..!", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);


        // Calling super after populating the menu is necessary here to ensure that the
        // action bar helpers have a chance to handle this event.
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the first menu item when the adapter has no rows, so there is nothing to offer for
        // deletion.
        if (listHistory.getAdapter().getCount() == 0) {
            // there are no items
            menu.getItem(0).setVisible(false);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The delete action only opens the confirmation; the rows are removed in the dialog's
        // positive button.
        if (itemId == R.id.action_delete) {
            alertBox();
            return true;
        }
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        return super.onOptionsItemSelected(item);
    }

 // Refresh/recreates the current activity
    public void returnHome() {
        // With CLEAR_TOP and a standard launch mode, Activity_History is started fresh, so its
        // onCreate fetches a new cursor from the emptied table.
        Intent intent = new Intent(getApplicationContext(), Activity_History.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }
    public void alertBox(){
        // alert box for deleting all items from history
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_black_24dp));
        builder.setTitle("Delete All");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // deleteAll runs before the restart, so the new instance reads the empty table;
                // finish closes this instance, whose onDestroy then closes its cursor and the
                // database.
                dbManagerForHistory.deleteAll();
                Activity_History.this.finish();
                returnHome();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Adds two AdMob banners, top and bottom, with the same stored unit id and separate requests;
     * an empty id adds neither.
     */
    public void admobBANNER() {
        if (!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase("")) {
            AdView mAdView_top = new AdView(this);
            mAdView_top.setAdSize(AdSize.BANNER);
            mAdView_top.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adTopRequest = new AdRequest.Builder()
                    .build();
            mAdView_top.loadAd(adTopRequest);
            toplinearLayout.addView(mAdView_top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            AdView mAdView_bottom = new AdView(this);
            mAdView_bottom.setAdSize(AdSize.BANNER);
            mAdView_bottom.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adBottomRequest = new AdRequest.Builder()
                    .build();
            mAdView_bottom.loadAd(adBottomRequest);
            bottomlinearLayout.addView(mAdView_bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Adds a Facebook banner at the top when a banner id is stored, then tries the native banner
     * for the bottom layout, which checks its own id.
     */
    public void fbBANNER() {
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase("")) {
            com.facebook.ads.AdView adTopView = new com.facebook.ads.AdView(this, preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adTopView);
            adTopView.loadAd();

        }
        loadnativebanner();

    }
    /**
     * Loads the native banner asynchronously and inflates it only when the callback reports this
     * same ad object; errors are ignored and leave the bottom layout as it was.
     */
    private void loadnativebanner() {
        if (!preferenceUtility.getFb_native_banner_ads_id().equals("")) {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,preferenceUtility.getFb_native_banner_ads_id());
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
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
     * Detaches the ad from any earlier view, replaces the bottom layout's contents with the
     * inflated ad layout, fills its texts, and makes only the title and call-to-action button
     * clickable.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        NativeAdLayout adView = (NativeAdLayout) inflater.inflate(R.layout.native_banner_ad, null);
        bottomlinearLayout.removeAllViews();
        bottomlinearLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Preloads the interstitial that matches the ad type; it runs once after creation and again
     * from changetact, so a fresh ad can be ready for the next tap.
     */
    private void INTERSIAL() {
        if (networkConfig.isNetwork()){
            if (preferenceUtility.getDisplay_ad_type().equals("1")){
                loadADMOBIntersial();
            }else if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                loadFBintersial();
            }
        }
    }

    /**
     * Requests an AdMob interstitial only when the object exists and is neither loading nor
     * loaded, so repeated calls do not start a second load; exceptions thrown here are caught and
     * ignored.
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

    /**
     * Loads the Facebook interstitial only when the object exists and holds no loaded ad.
     */
    private void loadFBintersial() {
        if (networkConfig.isNetwork() && !preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.loadAd();
            }
        }
    }
    /**
     * A loaded ad is shown after a loading dialog held for 1000 ms, and its onAdClosed then opens
     * the details; an empty id, a missing object or an unloaded ad goes straight to changetact, so
     * the tap still reaches the details screen.
     */
    private void showADMOBintersial() {
        if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
            if (mInterstitialAdADMOB != null) {
                if (mInterstitialAdADMOB.isLoaded()) {
                    dialogUtility.showLoadingDialog();
                    Handler handler = new Handler();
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
     * Same flow as the AdMob version, with an extra isAdInvalidated check so a loaded but expired
     * ad is skipped in favour of going straight to the details.
     */
    private void showFBintersial() {
        if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB.isAdLoaded() && !interstitialAdFB.isAdInvalidated()) {
                    dialogUtility.showLoadingDialog();
                    Handler handler = new Handler();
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
     * Starts the next interstitial load first, then passes the remembered row to
     * Activity_HistoryDetails along with "TAG" set to "history"; the id, word and urdu keys are
     * the same ones Activity_FavouriteDetails reads.
     */
    private void changetact() {
        INTERSIAL();

            mIntent = new Intent(getApplicationContext(),Activity_HistoryDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("TAG", "history");
            // putLong unboxes itemid, so this needs a tap to have set it first.
            bundle.putLong("id", itemid);
            bundle.putString("word", name);
            bundle.putString("urdu", desc);
            mIntent.putExtras(bundle);

        startActivity(mIntent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is closed first, then the database that produced it.
        adapter.getCursor().close();
        dbManagerForHistory.close();
    }
}
