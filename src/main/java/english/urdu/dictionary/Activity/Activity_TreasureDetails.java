/*
 * Shows one dictionary entry passed in by Activity_Treasure, speaks its word through TextToSpeech,
 * and lets the user add the entry to favourites. onCreate reads the id, word and urdu extras into
 * fields and fills the three text views. It then starts the speech engine, whose init callback
 * speaks the word once it is ready. The favourite button writes the id text and both strings
 * through DBManagerForFav; onDestroy closes that manager together with the speech engine. When
 * online, banners follow the same display ad type rule as the list screen: "0" for Facebook, "1"
 * for AdMob.
 */
package english.urdu.dictionary.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DBManager.DBManagerForFav;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_TreasureDetails extends AppCompatActivity {
    TextView textView;
    ImageButton imageButton, favButton;
    TextToSpeech textToSpeech;
    TextView tvId, tvWord,tvUrdu;
    DBManagerForFav dbManagerForFav;
    String word;
    String urdu_meaning;
    /**
     * Set from the extras in onCreate and reused by setData and by the favourite insert.
     */
    Long id;
    PreferenceUtility preferenceUtility;
    NetworkConfig networkConfig;
    LinearLayout toplinearLayout, bottomlinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_detail);

        preferenceUtility = new PreferenceUtility(this);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvWord = (TextView) findViewById(R.id.tv_title);
        tvUrdu = (TextView) findViewById(R.id.title_urdu);
        imageButton = (ImageButton) findViewById(R.id.btnspeech);
        favButton = (ImageButton) findViewById(R.id.btnaddfav);

        toplinearLayout = (LinearLayout) findViewById(R.id.toplinearlayout);
        bottomlinearLayout = (LinearLayout) findViewById(R.id.bottomlinearlayout);

        networkConfig = new NetworkConfig(getApplicationContext());
        // Ads are added only if the network is up when the screen opens; otherwise both containers
        // stay empty.
        if(networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                fbBANNER();
            } else if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                admobBANNER();
            }
        }

        dbManagerForFav = new DBManagerForFav(this);
        dbManagerForFav.open();


        // Expects the extras put by Activity_Treasure.changetact: id as a long, and word and urdu
        // as strings.
        Bundle bundle = getIntent().getExtras();
        // getLong gives 0 if "id" is absent from the bundle.
        id = bundle.getLong("id");
        word = bundle.getString("word");
        urdu_meaning=bundle.getString("urdu");

        Log.d("TAG", "onCreate: " + id + word +urdu_meaning);
        setData(id, word, urdu_meaning);
        // The engine starts asynchronously, so the init callback runs after this call returns.
        // Until then speakOut has no ready engine to speak with.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    // The US locale is applied, and the word spoken, only when initialisation did
                    // not report ERROR.
                    textToSpeech.setLanguage(Locale.US);
                    imageButton.setEnabled(true);
                    // Speaks the word as soon as the engine is ready, without a tap.
                    speakOut();
                }
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut();
            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            // setBackground needs API 16, which is what the NewApi lint suppression covers.
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                favButton.setBackground(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                Toast.makeText(Activity_TreasureDetails.this, "Added To Favourite...", Toast.LENGTH_SHORT).show();
                // The stored id is the text tv_id shows, the decimal string setData made from the
                // long, not the long itself.
                CharSequence title_id = tvId.getText();
                 dbManagerForFav.insert(title_id, word, urdu_meaning);
            }
        });
    }

    /**
     * id is the boxed value from getLong, so toString gives its decimal text; for example 42
     * becomes "42".
     */
    private void setData(Long id, String word, String urdu_meaning) {
        tvId.setText(id.toString());
        tvWord.setText(word);
        tvUrdu.setText(urdu_meaning);
    }

    /**
     * Reads tv_title again rather than the word field; after setData both hold the same text.
     * QUEUE_FLUSH drops anything still queued, so each tap restarts the speech.
     */
    private void speakOut() {
        textView = (TextView) findViewById(R.id.tv_title);
        String text = textView.getText().toString();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }


    /**
     * As on the list screen, two AdMob banner views share one unit id, one in each container,
     * since a view can have only one parent.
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
        // The top container gets the Facebook banner; the bottom one is left for the native
        // banner.
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase("")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                    preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adView);
            adView.loadAd();
        }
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

                    // Inflates only when the loaded ad is the instance created in this method.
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
     * Replaces the bottom container's contents with the inflated native banner and binds its
     * texts, options view and clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier registration before the ad is registered again below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        NativeAdLayout adView = (NativeAdLayout) inflater.inflate(R.layout.native_banner_ad, null);


        bottomlinearLayout.removeAllViews();

        bottomlinearLayout.addView(adView);

        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the button take clicks; the icon view shows the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

    }

    //******************************************************** Facebook Banner Ads *****************************//

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine, then closes the favourites database opened in onCreate.
        textToSpeech.shutdown();
        dbManagerForFav.close();
    }
}
