/*
 * Stores app settings as strings in a private SharedPreferences file named after the package, plus
 * a list of Model objects kept as one JSON string. Each getter and setter pair reads and writes
 * one key held in a public field, and every write commits synchronously on the calling thread.
 * Getters return an empty string for a key that was never written. setApplist and getApplist
 * convert the list with Gson under the fixed key "array", which clear also removes.
 */
package english.urdu.dictionary.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import english.urdu.dictionary.Modell.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceUtility {

    SharedPreferences sharedPreferences;
    /**
     * The key names are public, mutable fields; changing one makes its getter and setter use the
     * new key, and values stored under the old key are no longer read.
     */
    public String admob_app_id = "admob_app_id";
    public String admob_intersial_ads_id = "admob_intersial_ads_id";
    public String admob_banner_ads_id = "admob_banner_ads_id";
    public String admob_video_ads_id = "admob_video_ads_id";
    public String admob_native_ads_id = "admob_native_ads_id";
    public String fb_intersial_ads_id = "fb_intersial_ads_id";
    public String fb_banner_ads_id = "fb_banner_ads_id";
    public String fb_native_banner_ads_id = "fb_native_banner_ads_id";
    public String fb_native_ads_id = "fb_native_ads_id";
    public String display_ad_type = "display_ad_type";
    public String is_full = "is_full";
    public Context context;

    public PreferenceUtility(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void clear() {
        // commit blocks until the file is written; its success flag is ignored here and in every
        // setter.
        sharedPreferences.edit().clear().commit();
    }

    public String getAdmob_app_id() {
        // The empty-string default stands for a key that was never set, so callers cannot tell an
        // unset key from a stored empty value.
        return sharedPreferences.getString(admob_app_id, "");
    }

    public void setAdmob_app_id(String admob_app_id_) {
        sharedPreferences.edit().putString(admob_app_id, admob_app_id_).commit();
    }

    public String getAdmob_intersial_ads_id() {
        return sharedPreferences.getString(admob_intersial_ads_id, "");
    }

    public void setAdmob_intersial_ads_id(String admob_intersial_ads_id_) {
        sharedPreferences.edit().putString(admob_intersial_ads_id, admob_intersial_ads_id_).commit();
    }

    public String getAdmob_banner_ads_id() {
        return sharedPreferences.getString(admob_banner_ads_id, "");
    }

    public void setAdmob_banner_ads_id(String admob_banner_ads_id_) {
        sharedPreferences.edit().putString(admob_banner_ads_id, admob_banner_ads_id_).commit();
    }

    public String getAdmob_video_ads_id() {
        return sharedPreferences.getString(admob_video_ads_id, "");
    }

    public void setAdmob_video_ads_id(String admob_video_ads_id_) {
        sharedPreferences.edit().putString(admob_video_ads_id, admob_video_ads_id_).commit();
    }

    public String getAdmob_native_ads_id() {
        return sharedPreferences.getString(admob_native_ads_id, "");
    }

    public void setAdmob_native_ads_id(String admob_native_ads_id_) {
        sharedPreferences.edit().putString(admob_native_ads_id, admob_native_ads_id_).commit();
    }

    public String getFb_intersial_ads_id() {
        return sharedPreferences.getString(fb_intersial_ads_id, "");
    }

    public void setFb_intersial_ads_id(String fb_intersial_ads_id_) {
        sharedPreferences.edit().putString(fb_intersial_ads_id, fb_intersial_ads_id_).commit();
    }

    public String getFb_banner_ads_id() {
        return sharedPreferences.getString(fb_banner_ads_id, "");
    }

    public void setFb_banner_ads_id(String fb_banner_ads_id_) {
        sharedPreferences.edit().putString(fb_banner_ads_id, fb_banner_ads_id_).commit();
    }

    public String getFb_native_banner_ads_id() {
        return sharedPreferences.getString(fb_native_banner_ads_id, "");
    }

    public void setFb_native_banner_ads_id(String fb_native_banner_ads_id_) {
        sharedPreferences.edit().putString(fb_native_banner_ads_id, fb_native_banner_ads_id_).commit();
    }

    public String getFb_native_ads_id() {
        return sharedPreferences.getString(fb_native_ads_id, "");
    }

    public void setFb_native_ads_id(String fb_native_ads_id_) {
        sharedPreferences.edit().putString(fb_native_ads_id, fb_native_ads_id_).commit();
    }

    public String getDisplay_ad_type() {
        return sharedPreferences.getString(display_ad_type, "");
    }

    public void setDisplay_ad_type(String display_ad_type_) {
        sharedPreferences.edit().putString(display_ad_type, display_ad_type_).commit();
    }

    /**
     * Kept as a string rather than a boolean, so callers compare text.
     */
    public String getIs_full() {
        return sharedPreferences.getString(is_full, "");
    }

    public void setIs_full(String is_full_) {
        sharedPreferences.edit().putString(is_full, is_full_).commit();
    }

    public void setApplist(ArrayList<Model> arrayList) {

        Gson gson = new Gson();
        String jsonText = gson.toJson(arrayList);
        // Gson writes the list as one JSON array of the Model fields; for example, two items give
        // a string of the form [{...},{...}].
        sharedPreferences.edit().putString("array", jsonText).commit();
    }

    public ArrayList<Model> getApplist() {

        // contains separates two outcomes: null when nothing was ever saved, and an empty list
        // when an empty list was saved, since "[]" parses to a Model array of length 0.
        if (sharedPreferences.contains("array")) {
            String jsonString = sharedPreferences.getString("array", null);
            Model[] list = new Gson().fromJson(jsonString,
                    Model[].class);

            List<Model> people = Arrays.<Model>asList(list);
            // Arrays.asList is fixed-size, so its items are copied into a new ArrayList that
            // callers can add to or remove from.
            return new ArrayList<Model>(people);

        } else {
            return null;
        }

    }
}
