/*
 * Lets the user search the dictionary from Urdu to English with an on-screen keyboard defined in
 * XML, and opens a tapped entry's detail screen. Each key press appends to both the search field
 * and mComposing. Every text change makes SearchResult close the old cursor and helper, open a
 * fresh DatabaseHelper and rebind the list to the result of searchDataUtoE. A tapped row is stored
 * in history; then, when online, a loaded interstitial is shown (Facebook for ad type "0", AdMob
 * for "1") and its dismissal calls changetact, or changetact runs at once if no ad is ready.
 * changetact preloads the next ad and starts Activity_TreasureDetails with the tapped row's
 * values; offline taps only show a toast.
 */
package english.urdu.dictionary.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import english.urdu.dictionary.Common.DialogUtility;
import english.urdu.dictionary.Common.NetworkConfig;
import english.urdu.dictionary.Common.PreferenceUtility;
import english.urdu.dictionary.DBHelper.DatabaseHelper;
import english.urdu.dictionary.DBManager.DBManagerForHistory;
import english.urdu.dictionary.R;

import java.io.IOException;
import java.util.ArrayList;

public class SearchUrduToEngActivity extends AppCompatActivity implements
        KeyboardView.OnKeyboardActionListener, View.OnKeyListener {

    EditText etSearch;
    ListView list;
    SimpleCursorAdapter adapter;
    DatabaseHelper mDatabaseHelper;
    Keyboard keyboard;
    KeyboardView mKeyboardView;
    /**
     * Mirror of the text typed with the custom keyboard; the delete key rebuilds the field from
     * it, so text that entered the field some other way is not included.
     */
    StringBuilder mComposing = new StringBuilder();
    TextView title_mean, tv_id, words;
    /**
     * The values of the last tapped row; changetact reads them, including from ad-close callbacks
     * that fire later.
     */
    Long itemid;
    private DBManagerForHistory dbManagerForHistory;
    String name = "", desc = "";
    Intent mIntent;
    ArrayList<String> listWord;
    private Context context;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdADMOB;
    PreferenceUtility preferenceUtility;
    private DialogUtility dialogUtility;
    NetworkConfig networkConfig;
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_search_utoe);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etSearch = (EditText) findViewById(R.id.inputSearch);
        list = (ListView) findViewById(R.id.listView);
        ivClose = (ImageView) findViewById(R.id.ivclose);
        context = SearchUrduToEngActivity.this;

        dialogUtility = new DialogUtility(this);
        preferenceUtility = new PreferenceUtility(this);
        networkConfig = new NetworkConfig(getApplicationContext());

        listWord = new ArrayList<String>();

        // Interstitial objects are created only when online and the matching unit id is non-empty;
        // otherwise they stay null, and the show methods go straight to changetact.
        if (networkConfig.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                    interstitialAdFB = new InterstitialAd(context, preferenceUtility.getFb_intersial_ads_id());
                    interstitialAdFB.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Navigation to the detail screen waits until the ad is dismissed.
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
                    // Loading starts right away so that an ad may be ready by the first tap.
                    INTERSIAL();
                }
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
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


        dbManagerForHistory = new DBManagerForHistory(this);
        dbManagerForHistory.open();


        mKeyboardView = (KeyboardView) findViewById(R.id.keyboardView);

        // The keys come from the urdukeyboard XML, and the code of each pressed key arrives in
        // onKey.
        keyboard = new Keyboard(this, R.xml.urdukeyboard);

        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        // Registered for both raw key events and keyboard actions; the raw-event handler returns
        // false, so those events stay unhandled here.
        mKeyboardView.setOnKeyListener(this);
        mKeyboardView.setOnKeyboardActionListener(this);
        mKeyboardView.setVisibility(View.VISIBLE);


        String[] from = new String[]{"_id", "meaning", "word"};
        int[] to = new int[]{R.id.tv_id, R.id.tv_meaning, R.id.tv_words};


        mDatabaseHelper = new DatabaseHelper(this);


        try {
            mDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The first list shows the rows from getData with the list_item_show_utoe layout; later
        // searches switch to list_item_show.
        Cursor cursor = mDatabaseHelper.getData();

        adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.list_item_show_utoe, cursor, from, to);

        list.setAdapter(adapter);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int i, long id) {
                // Meaning and word are read from the tapped row's views, not from the cursor.
                tv_id = view.findViewById(R.id.tv_id);
                title_mean = view.findViewById(R.id.tv_meaning);
                words = view.findViewById(R.id.tv_words);
                // The adapter's item id, which is the cursor's _id column.
                itemid = list.getItemIdAtPosition(i);
                name = title_mean.getText().toString();
                desc = words.getText().toString();

                // History is written before any network or ad check, so a row is recorded even
                // when offline.
                dbManagerForHistory.insert(itemid, name, desc);

                if (networkConfig.isNetwork()) {
                    if (preferenceUtility.getDisplay_ad_type().equals("0")) {
                        showFBintersial();
                    } else if (preferenceUtility.getDisplay_ad_type().equals("1")) {
                        showADMOBintersial();
                    } else {
                        changetact();
                    }
                } else {
                    Toast.makeText(SearchUrduToEngActivity.this.context, "Network is not available..!", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Tapping the field hides the system keyboard, leaving the custom one for input.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(SearchUrduToEngActivity.this);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every single character change runs a new database query.
                SearchResult();
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged, so the list is requeried with an empty keyword.
                // The typed letters are forgotten too, so the delete key does not bring them back.
                mComposing.setLength(0);
                etSearch.setText("");
            }
        });

        hideKeyboard(this);

    }

    /**
     * Uses the content view's window token; if that view is null, nothing is hidden.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void SearchResult() {
        String searchKeyword = etSearch.getText().toString();

        String[] from = new String[]{"_id", "meaning", "word"};
        int[] to = new int[]{R.id.tv_id, R.id.tv_meaning, R.id.tv_words};


        // The list's last cursor and its helper's connection give way to the new ones.
        adapter.getCursor().close();
        mDatabaseHelper.close();
        // A new helper is made for each search, and createDataBase runs again each time.
        mDatabaseHelper = new DatabaseHelper(this);

        try {
            mDatabaseHelper.createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
        }


        Cursor cursor1 = mDatabaseHelper.searchDataUtoE(searchKeyword);

        adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.list_item_show, cursor1, from, to);

        list.setAdapter(adapter);
    }


    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        // The length is taken before the switch; the delete case uses it to remove the last
        // character.
        final int length = mComposing.length();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                if (length > 0) {
                    // The field is cleared and refilled with mComposing minus its last character,
                    // so "ABC" becomes "AB"; both setText and append fire onTextChanged, so the
                    // list is queried twice.
                    etSearch.setText("");
                    mComposing.delete(length - 1, length);
                    listWord.add(mComposing.toString());
                    etSearch.append(mComposing);
                } else {
                    // With nothing composed, delete just empties the field.
                    etSearch.setText("");
                }
                break;
            case Keyboard.KEYCODE_DONE:

                break;
            default:

                // Each key code is used as a single char; toUpperCase leaves characters without an
                // uppercase form unchanged, while 'a' would become 'A'.
                char code = (char) primaryCode;
                if (Character.isLetter(code)) {
                    code = Character.toUpperCase(code);
                }

                Log.d("TAG", "onKey:Press " + code);
                mComposing.append(String.valueOf(code));
                // The append fires onTextChanged, so each key press runs a search.
                etSearch.append(String.valueOf(code));

                break;
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * Picks the loader by ad type, and only when online.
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
                        // Loads only when the ad is neither loading nor loaded, so repeated calls
                        // from changetact do not start overlapping requests; any exception is
                        // dropped.
                        if (!mInterstitialAdADMOB.isLoading() && !mInterstitialAdADMOB.isLoaded()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAdADMOB.loadAd(adRequest);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    private void loadFBintersial() {
        if (networkConfig.isNetwork()) {
            if (!preferenceUtility.getFb_intersial_ads_id().equalsIgnoreCase("")) {
                if (interstitialAdFB != null) {
                    // A Facebook ad is reloaded only when none is already loaded.
                    if (!interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.loadAd();
                    }
                }
            }
        }
    }

    private void showADMOBintersial() {
        if (!preferenceUtility.getAdmob_intersial_ads_id().equalsIgnoreCase("")) {
            if (mInterstitialAdADMOB != null) {
                if (mInterstitialAdADMOB.isLoaded()) {
                    // A loading dialog shows for 1000 ms before the ad appears; navigation then
                    // happens through onAdClosed.
                    dialogUtility.showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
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
                // A loaded ad that has been invalidated is not shown; the tap goes straight to the
                // detail screen instead.
                if (interstitialAdFB.isAdLoaded() && !interstitialAdFB.isAdInvalidated()) {
                    dialogUtility.showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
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

    private void changetact() {
        // The next ad is requested before leaving, so one may be ready on the next tap; the
        // loaders skip the request when an ad is already loaded.
        INTERSIAL();
        mIntent = new Intent(getApplicationContext(), Activity_TreasureDetails.class);
        Bundle extraBundle = new Bundle();
        // putLong unboxes itemid, so changetact relies on a row tap having set it first.
        extraBundle.putLong("id", itemid);
        extraBundle.putString("word", name);
        extraBundle.putString("urdu", desc);
        mIntent.putExtras(extraBundle);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the last search cursor, then the helper and the history manager opened in
        // onCreate.
        adapter.getCursor().close();
        mDatabaseHelper.close();
        dbManagerForHistory.close();
    }
}
