/*
 * Shows one history entry (an id, an English word and its Urdu meaning) taken from the launching
 * intent's extras, reads the word aloud, and lets the user add the entry to favourites or delete
 * it from history. onCreate binds the views, opens both database managers, fills the text views
 * and starts text-to-speech. The click handlers read the id, word and meaning back from those text
 * views rather than from the fields, so setData must run before any of them. Deleting asks for
 * confirmation, removes the row, returns to Activity_History and finishes this screen. When a
 * network is present, banner ads go into the top and bottom layouts according to a stored ad-type
 * preference, and onDestroy releases the speech engine and both managers.
 */
package english.urdu.dictionary.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import english.urdu.dictionary.DBManager.DBManagerForHistory;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_HistoryDetails extends AppCompatActivity {
    ImageButton btnSpeech,btnFav,btnDelete;
    TextView textView;
    String word,urdu_meaning;
    private TextToSpeech textToSpeech;
    private TextView title_mean;
    private TextView words;
    private TextView tv_id;
    PreferenceUtility preferenceUtility;
    NetworkConfig networkConfig;
    LinearLayout bottomlinearLayout,toplinearLayout;
    /**
     * Filled from extras.getLong, which returns a primitive 0 when the key is missing, so the
     * boxed value is never null when setData calls toString on it.
     */
    Long id;
    private DBManagerForFav dbManagerForFav;
    private DBManagerForHistory dbManagerForHistory;
    /**
     * These views hold the displayed values, and the favourite and delete handlers look the same
     * views up again to get what they store or remove.
     */
    TextView tvId,tvWord,tvUrdu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_view);
        preferenceUtility=new PreferenceUtility(this);
        networkConfig=new NetworkConfig(getApplicationContext());



        tvId = (TextView) findViewById(R.id.tv_id);
        tvWord = (TextView) findViewById(R.id.tv_title);
        tvUrdu = (TextView) findViewById(R.id.title_urdu);
        btnSpeech = (ImageButton) findViewById(R.id.btnspeech);
        btnFav = (ImageButton) findViewById(R.id.btnaddfav);
        btnDelete = (ImageButton) findViewById(R.id.deletehistory);
        toplinearLayout = (LinearLayout) findViewById(R.id.toplinearlayout);
        bottomlinearLayout = (LinearLayout) findViewById(R.id.bottomlinearlayout);


        // An ad type of "0" selects Facebook banners and "1" selects AdMob; with any other value,
        // or with no network, no ad is added.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                fbBANNER();

            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                admobBANNER();
            }
        }
        // Both managers are opened here and closed in onDestroy; they must be open before any
        // button handler can run.
        dbManagerForHistory = new DBManagerForHistory(this);
        dbManagerForHistory.open();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbManagerForFav = new DBManagerForFav(this);
        dbManagerForFav.open();

        // The launching intent has to carry extras, because with none this bundle is null and the
        // reads below throw.
        Bundle extras = getIntent().getExtras();

        id = extras.getLong("id");
        word = extras.getString("word");
        urdu_meaning = extras.getString("urdu");
        // Runs before text-to-speech is created, so the title view already holds the word when
        // onInit triggers the first speakOut.
        setData(id, word, urdu_meaning);

        // Text-to-speech starts up asynchronously. The language is only set, and the word spoken,
        // once onInit reports a status other than ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On success the speech button is enabled and the word is spoken once without a
                // tap; on ERROR neither step happens.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                    btnSpeech.setEnabled(true);
                    speakOut();
                }
            }
        });
        btnSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut();
            }
        });


        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped before the dialog opens and is not restored if the user
                // answers no.
                btnDelete.setBackground(getResources().getDrawable(R.drawable.ic_delete_black_24dp));
                        alertBox();


            }
        });

        btnFav.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast appears before the insert runs, so it is shown whatever the
                        // insert does.
                        btnFav.setBackground(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                        Toast.makeText(Activity_HistoryDetails.this, "Added To Favourite...", Toast.LENGTH_SHORT).show();
                        title_mean = (TextView) findViewById(R.id.tv_title);
                        words = (TextView) findViewById(R.id.title_urdu);
                        tv_id = (TextView) findViewById(R.id.tv_id);
                        String name = title_mean.getText().toString();
                        String desc = words.getText().toString();
                        CharSequence id = tv_id.getText();

                        // The id is passed as the view's text, for example "42" for id 42,
                        // together with the displayed word and meaning.
                        dbManagerForFav.insert(id, name, desc);
                    }
                }
        );
    }

    /**
     * Reads the word from the title view each time instead of from the word field; QUEUE_FLUSH
     * drops anything still queued, so repeated taps restart speech instead of stacking it.
     */
    private void speakOut() {
        textView = (TextView)findViewById(R.id.tv_title);
        String txt = textView.getText().toString();
        textToSpeech.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if Activity_History is already in the back stack, the
     * activities above it are removed and that instance is reused instead of a new copy being
     * stacked.
     */
    public void returnHome() {
        Intent home_intent = new Intent(getApplicationContext(), Activity_History.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home_intent);}

    private void setData(Long id, String word, String urdu_meaning) {
        // For id 42 this shows "42", the exact text later passed to the history delete and the
        // favourites insert.
        tvId.setText(id.toString());
        tvWord.setText(word);
        tvUrdu.setText(urdu_meaning);
    }

    /**
     * Builds a yes/no confirmation; only the positive button changes data.
     */
    public  void alertBox(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setIcon(getResources().getDrawable(R.drawable.ic_warning_black_24dp));
        builder1.setTitle("Delete");

        builder1.setMessage("Are you sure you want to delete?");
        builder1.setPositiveButton(
                android.R.string.yes,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        tv_id = (TextView) findViewById(R.id.tv_id);
                        CharSequence id = tv_id.getText();
                        // The row is deleted by the id text, then the history list is brought
                        // forward, and finish removes this screen even if no history list was
                        // beneath it.
                        dbManagerForHistory.delete(id);
                        returnHome();
                        finish();
                    }
                });

        builder1.setNegativeButton(
                android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only dismisses the dialog; nothing is deleted.
                        dialog.cancel();
                    }
                });

        builder1.show();
    }

    public void admobBANNER() {
        // An empty ad unit id skips AdMob entirely; otherwise two separate AdView objects are
        // built because one view can have only one parent, one for the top layout and one for the
        // bottom.
        if (!preferenceUtility.getAdmob_banner_ads_id().equalsIgnoreCase("")) {
            AdView adview = new AdView(this);
            adview.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adview.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toplinearLayout.addView(adview, adParams);


            AdView adview1 = new AdView(this);
            adview1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adview1.setAdUnitId(preferenceUtility.getAdmob_banner_ads_id());
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adview1.loadAd(adRequest1);
            LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomlinearLayout.addView(adview1, adParams1);

        }


    }

    /**
     * The Facebook banner goes into the top layout only when its id is non-empty, but the native
     * banner load below runs regardless of that check.
     */
    public void fbBANNER() {
        if (!preferenceUtility.getFb_banner_ads_id().equalsIgnoreCase("")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, preferenceUtility.getFb_banner_ads_id(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            toplinearLayout.addView(adView);
            adView.loadAd();
        }
        loadnativebanner();
    }


    private void loadnativebanner() {
        // With an empty native banner id nothing is requested and the bottom layout is left as it
        // is.
        if (!preferenceUtility.getFb_native_banner_ads_id().equals("")) {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getFb_native_banner_ads_id());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Ignores load callbacks for any ad object other than this request's, so only
                    // this instance is inflated.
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
            };

            nativeBannerAd.setAdListener(nativeAdListener);
            nativeBannerAd.loadAd();
        }
    }


    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unbinds the ad from any earlier view before it is registered on the freshly inflated
        // layout.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        NativeAdLayout adView = (NativeAdLayout) inflater.inflate(R.layout.native_banner_ad, null);
        // The bottom layout is cleared first so a repeated load replaces the previous ad instead
        // of adding a second one.
        bottomlinearLayout.removeAllViews();
        bottomlinearLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        // The ad-choices view is inserted at index 0 after clearing the container, so it is the
        // container's only child.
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
        // Only the title and the call-to-action button respond to taps; the icon view is passed
        // separately for the ad's image.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine created in onCreate, then closes both managers opened there.
        textToSpeech.shutdown();
        dbManagerForHistory.close();
        dbManagerForFav.close();
    }
}
