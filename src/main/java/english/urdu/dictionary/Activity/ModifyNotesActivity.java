/*
 * Shows one saved note, passed in through the launching intent, reads its description aloud and
 * lets the user delete it. onCreate fills the views from the "id", "title" and "desc" extras,
 * opens a DBManager that stays open for the activity's life, and starts a TextToSpeech engine
 * whose init callback speaks the description once. The delete menu item opens a confirmation
 * dialog; its yes button deletes the row by the parsed id, finishes this screen and starts
 * AddNotesActivity with CLEAR_TOP. When a network is present, a stored ad-type preference picks
 * Facebook ads for "0" or AdMob banners for "1", placed in the top and bottom containers.
 * onDestroy releases the speech engine and the database.
 */
package english.urdu.dictionary.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DBManager.DBManager;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ModifyNotesActivity extends AppCompatActivity implements View.OnClickListener {
    
    ImageButton btnToSpeech;
    TextView titleText, descText;
    TextToSpeech textToSpeech;
    /**
     * Row id of the note, parsed from the "id" extra; the delete in alertBox uses it.
     */
    long _id;
    DBManager dbManager;
    PreferenceUtility preferenceUtility;
    /**
     * Ad containers: the top one gets a banner, and the bottom one gets either a second AdMob
     * banner or the Facebook native banner.
     */
    LinearLayout toplinearLayout, bottomlinearLayout;
    NetworkConfig networkConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Modify Record");
        setContentView(R.layout.activity_modify_record);

        titleText = (TextView) findViewById(R.id.subject_edittext);
        descText = (TextView) findViewById(R.id.description_edittext);
        btnToSpeech = (ImageButton) findViewById(R.id.btnspeech);

        toplinearLayout = (LinearLayout) findViewById(R.id.toplinearlayout);
        bottomlinearLayout = (LinearLayout) findViewById(R.id.bottomlinearlayout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceUtility = new PreferenceUtility(this);
        networkConfig = new NetworkConfig(getApplicationContext());

        // Ads are requested only when NetworkConfig reports a network, and any ad type other than
        // "0" or "1" shows none.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                fbBANNER();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                admobBANNER();
            }
        }

        dbManager = new DBManager(this);
        // The connection stays open until onDestroy so that the delete dialog can use it at any
        // time.
        dbManager.open();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");
        // The "id" extra must be a decimal string, so "17" gives 17; Long.parseLong throws
        // NumberFormatException on null or non-numeric text, which ends onCreate.
        _id = Long.parseLong(id);
        titleText.setText(title);
        descText.setText(desc);

        btnToSpeech.setOnClickListener(this);

        // The engine starts asynchronously, so onInit runs later and speakOut is only reached once
        // initialisation has finished.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as success; on ERROR nothing is spoken and
                // the button keeps whatever state the layout gave it.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                    btnToSpeech.setEnabled(true);
                    // The description is spoken automatically once, as soon as the engine is
                    // ready.
                    speakOut();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Deleting goes through a confirmation dialog, and every other item falls through to
            // the superclass.
            case R.id.action_delete:
                alertBox();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void speakOut() {
        // The text is read from the view on each call, so it speaks whatever the description shows
        // at that moment.
        final String text = descText.getText().toString();
        // QUEUE_FLUSH drops any utterance still playing, so a repeated press restarts speech
        // instead of queueing it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void onClick(View v) {
        // This listener is registered only on the speech button; the id check keeps other views
        // from triggering speech.
        if (v.getId() == R.id.btnspeech) {
            speakOut();
        }
    }

    public void returnHome() {
        // With CLEAR_TOP, if an AddNotesActivity is already in the back stack, the activities
        // above it are cleared and that instance comes forward instead of a second copy.
        Intent home_intent = new Intent(getApplicationContext(), AddNotesActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home_intent);
    }

    public void alertBox() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ModifyNotesActivity.this);
        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_black_24dp));
        builder.setTitle("Delete ");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // The row is deleted before the screen closes; finish does not stop this callback,
                // so returnHome still runs and starts the next screen.
                dbManager.delete(_id);
                ModifyNotesActivity.this.finish();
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

    public void admobBANNER() {
        // An empty stored unit id means no AdMob banner at all; otherwise two banners are built
        // with the same unit id, each with its own request.
        if (!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase("")) {
            AdView mAdView1 = new AdView(this);
            mAdView1.setAdSize(AdSize.BANNER);
            mAdView1.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest1);
            LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            toplinearLayout.addView(mAdView1, adParams1);

            // A view can have only one parent, so the bottom container needs its own AdView
            // instead of reusing the top one.
            AdView mAdView2 = new AdView(this);
            mAdView2.setAdSize(AdSize.BANNER);
            mAdView2.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest2);
            LinearLayout.LayoutParams adParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomlinearLayout.addView(mAdView2, adParams2);
        }
    }

    public void fbBANNER() {
        // The Facebook banner goes only into the top container, and only when its stored id is
        // non-empty.
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase("")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adView);
            adView.loadAd();
        }

        // The native banner is tried even when the banner id is empty, because loadnativebanner
        // does its own id check.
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
                    // Only the load callback for this very instance is acted on; a callback for
                    // any other ad object is ignored.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // The layout is built only after a successful load, and errors are ignored, so
                    // the bottom container stays empty if the ad never arrives.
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

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Detaches the ad from any views registered earlier before it is registered again below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);
        // Clearing first keeps at most one ad layout in the bottom container, replacing anything
        // put there before.
        bottomlinearLayout.removeAllViews();
        bottomlinearLayout.addView(nativeAdLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the ad-options view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the row when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(nativeAdLayout, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine and the database connection opened in onCreate.
        textToSpeech.shutdown();
        dbManager.close();
    }
}
