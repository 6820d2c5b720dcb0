/*
 * Singleton holding preference file names, their keys, the app id and the API base URL. getBaseUrl
 * reads the base URL from a system property, with a built-in default.
 */
package com.melvevia.arsenpaycom.Util;

/**
 * Preference names and keys, the app id and the API address.
 */
public enum ApplicationConstant {
    INSTANCE;

    /**
     * System property that points the app at its API server.
     */
    public static final String API_URL_PROPERTY = "arsenpay.api.url";
    /**
     * Used when the system property is unset; it already ends in a slash, so getBaseUrl leaves it
     * unchanged.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    // Preference file of the stored login (a LoginResponse as JSON under LoginPref).
    public String prefNameLoginPref = "LoginPreference";
    public String LoginPref = "LoginPref";

    // Preference file of the API caches; each key holds one reply as JSON.
    public String prefNamePref = "ApiPreference";
    public String balancePref = "balancePref";
    public String numberListPref = "numberListPref";
    public String prefNotificationPref = "notificationPref";
    public String opTypesPref = "opTypesPref";
    public String dayBookPref = "dayBookPref";
    public String targetPref = "targetPref";
    public String companyProfilePref = "companyProfilePref";
    public String walletTypePref = "walletTypePref";
    // Not a reply: whether a dashboard's home is the screen shown (Back then asks to exit).
    public String dashboardStatusPref = "dashboardStatusPref";

    public String APP_ID = "ANDROIDAPP";

    /**
     * Operator icons live under the API server's images path.
     */
    public String baseIconUrl = getBaseUrl() + "images/operator/";

    /**
     * Read on every call, so a changed setting takes effect on the next request.
     */
    public String getBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY, DEFAULT_BASE_URL);
        // Retrofit needs a base URL that ends in a slash, so one is appended when missing: a value
        // ending in /api becomes /api/.
        return url.endsWith("/") ? url : url + "/";
    }
}
