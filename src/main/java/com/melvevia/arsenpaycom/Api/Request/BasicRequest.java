/*
 * Plain holder of nine String fields with no getters. Subclasses add their own fields and take
 * these nine through the copy constructor.
 */
package com.melvevia.arsenpaycom.Api.Request;

/**
 * What every API request carries: the user, the app and device, and the login session.
 */
public class BasicRequest {
    private String userID;
    private String loginTypeID;
    private String appid;
    private String imei;
    private String regKey;
    private String version;
    private String serialNo;
    private String sessionID;
    private String session;

    /**
     * Takes all nine values in a fixed order, with sessionID before session. Swapping two of these
     * Strings still compiles but sends the wrong values.
     */
    public BasicRequest(String userID, String loginTypeID, String appid, String imei, String regKey,
                        String version, String serialNo, String sessionID, String session) {
        this.userID = userID;
        this.loginTypeID = loginTypeID;
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
        this.sessionID = sessionID;
        this.session = session;
    }

    /**
     * For the requests that add their own values to these.
     */
    protected BasicRequest(BasicRequest basic) {
        // Copies the nine references from basic, so a subclass starts with the same user, device
        // and session values. A null basic throws a NullPointerException here.
        this(basic.userID, basic.loginTypeID, basic.appid, basic.imei, basic.regKey, basic.version,
                basic.serialNo, basic.sessionID, basic.session);
    }
}
