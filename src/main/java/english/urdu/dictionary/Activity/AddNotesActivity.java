/*
 * Lists every stored note from a DBManager cursor and sets up ads that depend on network state and
 * a stored ad-type preference: "0" selects Facebook Audience Network and "1" selects AdMob.
 * Tapping a row copies the row's text into the id, title and desc fields. It may then show an
 * interstitial, and finally changetact opens ModifyNotesActivity with those values. When an
 * interstitial is shown, its close or dismiss callback calls changetact, so the note opens after
 * the ad. The action button opens AddNotes, and the menu offers a confirmed delete-all that
 * relaunches this screen.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import english.urdu.dictionary.Common.DialogUtility;
import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DBManager.DBManager;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;

public class AddNotesActivity extends AppCompatActivity {

    private DBManager dbManager;

    ListView listView;
    private SimpleCursorAdapter adapter;
    /**
     * Columns map to views by position: _id to tv_id, subject to tv_meaning, description to
     * tv_words. SimpleCursorAdapter requires the cursor to contain an _id column.
     */
    final String[] from = new String[]{"_id", "subject", "description"};
    final int[] to = new int[]{R.id.tv_id, R.id.tv_meaning, R.id.tv_words};
    /**
     * Hold the most recently tapped row. changetact reads them, so the item click handler must set
     * them before any path reaches it.
     */
    String id = "";
    String title = "";
    String desc = "";
    FloatingActionButton fab;
    Intent modify_intent;
    LinearLayout toplinearLayout, bottomlinearLayout;

    NetworkConfig networkConfig;
    Context context;
    PreferenceUtility preferenceUtility;
    private DialogUtility dialogUtility;
    /**
     * At most one of these two interstitials is created, matching the ad type. The other stays
     * null, and the load and show methods check for that.
     */
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.ltnotes);
        fab = (FloatingActionButton) findViewById(R.id.fabadd);
        toplinearLayout = findViewById(R.id.toplinearlayout);
        bottomlinearLayout = findViewById(R.id.bottomlinearlayout);
        context = this;
        dialogUtility = new DialogUtility(this);
        preferenceUtility = new PreferenceUtility(this);
        networkConfig = new NetworkConfig(getApplicationContext());

        // Ads are only configured when the network is up at creation. If it is down, both
        // interstitials stay null, and a later online tap falls through the show methods straight
        // to changetact.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                fbBANNER();
                if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")){
                    interstitialAdFB = new InterstitialAd(context, preferenceUtility.getFb_intersial_ads_id());
                    InterstitialAdListener adListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        // Dismissing the ad is what opens the tapped note. changetact also
                        // requests the next interstitial.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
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
                    interstitialAdFB.setAdListener(adListener);
                    // Starts loading the first interstitial immediately so it may be ready by the
                    // first tap.
                    INTERSIAL();
                }
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                admobBANNER();
                if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                    mInterstitialAdADMOB = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAdADMOB.setAdUnitId(preferenceUtility.getAdmob_intersial_ads_id());
                    // Closing the AdMob ad hands over to changetact, the same way the Facebook
                    // dismiss callback does.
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


        dbManager = new DBManager(this);
        dbManager.open();
        // The cursor is fetched only here and is owned by the adapter until onDestroy closes it.
        // The list refreshes when this activity is relaunched, for example by AddNotes or
        // returnHome.
        Cursor cursor = dbManager.fetch();

        // Shown in place of the list whenever the adapter reports zero rows.
        listView.setEmptyView(findViewById(R.id.empty));

        adapter = new SimpleCursorAdapter(this, R.layout.list_item_show, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {

                // The note's values are read back from the row's views rather than the cursor, so
                // id arrives as the text of the _id column.
                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_meaning);
                TextView tv_desc = (TextView) view.findViewById(R.id.tv_words);

                id = tv_id.getText().toString();
                title = tv_title.getText().toString();
                desc = tv_desc.getText().toString();

                // When offline, the tap only shows a toast and no note is opened. When online with
                // an ad type other than "0" or "1", the note opens with no ad.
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

        });

        // After a save, AddNotes relaunches this activity, which produces a fresh query.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent addmain = new Intent(AddNotesActivity.this, AddNotes.class);
                startActivity(addmain);

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When there are no notes, the first item of the inflated menu is hidden.
        if (listView.getAdapter().getCount() == 0)
            menu.getItem(0).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Deletion only happens after the dialog's positive button is pressed.
            case R.id.action_delete:
                alertBox();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void alertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_black_24dp));
        builder.setTitle("Delete All");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Every note is removed, then this instance finishes and a new one starts, so the
                // list is re-fetched and the empty view appears.
                dbManager.deleteAll();
                finish();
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

    private void returnHome() {
        startActivity(new Intent(getApplicationContext(), AddNotesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


    /**
     * Dispatches to the loader that matches the ad type. Offline, or with any other type, nothing
     * is requested.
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

    private void loadADMOBIntersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
                if (mInterstitialAdADMOB != null) {
                    try {
                        // The request is skipped while one is in flight or an ad is already
                        // loaded, so repeated calls from changetact do not stack requests. Any
                        // exception leaves the ad unrequested and the caller carries on.
                        if (!mInterstitialAdADMOB.isLoading() && !mInterstitialAdADMOB.isLoaded()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAdADMOB.loadAd(adRequest);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    private void loadFBintersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                if (interstitialAdFB != null) {
                    // A new request is made only when no ad is already loaded.
                    if (!interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.loadAd();
                    }
                }
            }
        }
    }

    /**
     * If an AdMob ad is ready, a loading dialog shows for 1000 ms and then the ad appears, and the
     * note opens later from onAdClosed. In every other case (empty id, null ad, not loaded) the
     * note opens at once.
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

    private void showFBintersial() {
        if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
            if (interstitialAdFB != null) {
                // An invalidated ad is treated the same as one that has not loaded, so the note
                // opens directly.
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
     * Requests the next interstitial before leaving, so one may be ready for the next tap. The
     * three values travel as string extras under the keys "title", "desc" and "id".
     */
    private void changetact() {
        INTERSIAL();
        modify_intent = new Intent(getApplicationContext(), ModifyNotesActivity.class);
        modify_intent.putExtra("title", title);
        modify_intent.putExtra("desc", desc);
        modify_intent.putExtra("id", id);
        startActivity(modify_intent);
    }

    /**
     * Two separate AdView objects are needed because a view can have only one parent: one goes in
     * the top container and one in the bottom.
     */
    public void admobBANNER() {
        if (!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase("")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            toplinearLayout.addView(adView, layoutParams);

            AdView adView1 = new AdView(this);
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView1.loadAd(adRequest1);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomlinearLayout.addView(adView1, layoutParams1);

        }
    }

    public void fbBANNER() {
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase("")) {

            // The Facebook banner goes only in the top container. The bottom container is filled
            // by the native banner, which is requested even when the banner id is empty.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adView);
            adView.loadAd();
        }
        loadnativebanner();
    }

    private void loadnativebanner() {
        if (!preferenceUtility.getFb_native_banner_ads_id().equals("")) {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getFb_native_banner_ads_id());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        // Ignores load callbacks for any ad other than the one this listener was
                        // created for.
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

        // Clears any earlier view registration before the ad is bound to a newly inflated layout.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);
        // Anything already in the bottom container is replaced by the native ad layout.
        bottomlinearLayout.removeAllViews();
        bottomlinearLayout.addView(nativeAdLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout even when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // The clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks, and the icon view
        // displays the ad's icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdLayout, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is closed before the database it was read from.
        adapter.getCursor().close();
        dbManager.close();
    }
}
