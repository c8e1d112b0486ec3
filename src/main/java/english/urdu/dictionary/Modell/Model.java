package english.urdu.dictionary.Modell;

/**
 * One app of the backend's app list, as SplashActivity reads it and PreferenceUtility stores it.
 */
public class Model {

    private String app_name;
    private String package_name;
    private String app_link;
    private String logo;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
