/*
 * Shows one saved favourite word with its Urdu meaning, reads the English word aloud, and lets the
 * user remove it from the favourites database. onCreate takes the id, word and meaning from the
 * intent extras and writes them into three TextViews. It then opens DBManagerForFav and creates a
 * TextToSpeech engine whose init callback enables the speak button and speaks once. The remove
 * button reads the id back from the tv_id view, deletes that row and returns to
 * Activity_Favourite. When a network is present, a stored ad-type preference picks Facebook
 * banners ("0") or AdMob banners ("1") for the top and bottom layouts, and onDestroy releases the
 * speech engine and the database.
 */
package english.urdu.dictionary.Activity;

import android.content.Intent;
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
import english.urdu.dictionary.DBManager.DBManagerForFav;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_FavouriteDetails extends AppCompatActivity {
    /**
     * tvId shows the favourite's id as text, and the remove button later reads that text back as
     * the key to delete, so it must keep holding the id.
     */
    TextView tvId,tvWord,tvUrdu;
    ImageButton imageButton;
    ImageButton favButton;
    NetworkConfig networkConfig;
    PreferenceUtility preferenceUtility;
    LinearLayout toplinearLayout,bottomlinearLayout;
    TextView textView;
    private TextToSpeech textToSpeech;
    /**
     * Opened in onCreate and closed in onDestroy; the remove handler needs it open while the
     * screen is alive.
     */
    private DBManagerForFav dbManagerForFav;
    private TextView tv_id;
    String word,urdu_meaning;
    Long id;
//Details shown for the selected favourite, passed in through the intent extras
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fav_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceUtility = new PreferenceUtility(this  );
        networkConfig = new NetworkConfig(getApplicationContext());
        tvId= findViewById(R.id.tv_id);
        tvWord= findViewById(R.id.tv_title);
        tvUrdu =findViewById(R.id.title_urdu);
        imageButton= findViewById(R.id.btnspeech);
        favButton = findViewById(R.id.btnaddfav);
        toplinearLayout = findViewById(R.id.toplinearlayout);
        bottomlinearLayout = findViewById(R.id.bottomlinearlayout);
        // Ads are added only when a network is present; an ad type other than "0" or "1" leaves
        // both ad layouts empty.
        if (networkConfig.isNetwork()){
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")){
                fbBANNER();
            }else if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")){
                admobBANNER();
            }
        }
        // Every item reaching this screen is already a favourite, so the button starts with the
        // filled icon and pressing it removes the entry rather than adding it.
        favButton.setBackground(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
        dbManagerForFav = new DBManagerForFav(this);
        dbManagerForFav.open();
        Bundle extra = getIntent().getExtras();
        // getLong gives 0 if no "id" extra was put, and the two getString calls give null for
        // absent keys.
        id = extra.getLong("id");
        word = extra.getString("word");
        urdu_meaning = extra.getString("urdu");

        Log.d("TAG", "onCreate: "+id+word+urdu_meaning);
        setData(id,word,urdu_meaning);
        // The engine initialises asynchronously; onInit runs later, and on any status other than
        // ERROR it sets US English, enables the speak button and reads the word once, so the word
        // is spoken on opening.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                    imageButton.setEnabled(true);
                    speakOut();
                }
            }
        });
        // Reuses speakOut, so a press flushes anything still being spoken and starts the word
        // again.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut();
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the view text rather than the id field, so delete receives a
                // CharSequence, for example "42" for an id of 42.
                tv_id = Activity_FavouriteDetails.this.findViewById(R.id.tv_id);

                CharSequence id= tv_id.getText();
                dbManagerForFav.delete(id);
                // returnHome starts Activity_Favourite with CLEAR_TOP, and finish then removes
                // this screen so Back does not return to the deleted item.
                returnHome();
                finish();
            }
        });
    }
//to read the english word aloud
    private void speakOut() {
        // The word is read from the title view at speaking time, so whatever setData placed there
        // is what gets spoken; QUEUE_FLUSH drops any utterance still playing.
        textView = findViewById(R.id.tv_title);
        String text = textView.getText().toString();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
//returning to the favourite activity
    public void  returnHome(){
        // With CLEAR_TOP, any activities above an existing Activity_Favourite in the task are
        // closed; with a standard launch mode it is also recreated, so its list is rebuilt without
        // the removed row.
        Intent intent = new Intent(getApplicationContext(), Activity_Favourite.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }
//setting the details of the selected item to the view fields
    private void setData(Long id, String word, String urdu_meaning) {
        // id comes from an autoboxed getLong result, so it is never null here; at worst it shows
        // "0".
        tvId.setText(id.toString());
        tvWord.setText(word);
        tvUrdu.setText(urdu_meaning);
    }

    /**
     * Adds two AdMob banners, one per layout, both using the same stored unit id; an empty id
     * skips both.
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
     * for the bottom, which has its own id check.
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
     * Loads the native banner asynchronously, and inflateAd places it only when the load completes
     * for this same ad object; load errors are ignored and leave the bottom layout empty.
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
     * Runs from the load callback: detaches the ad from any earlier view, replaces everything in
     * the bottom layout with the inflated native_banner_ad layout, fills its text fields from the
     * ad and registers only the title and call-to-action button as clickable.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speech engine and the database are released only here, so both stay usable for the
        // whole life of the screen.
        textToSpeech.shutdown();
        dbManagerForFav.close();
    }
}
