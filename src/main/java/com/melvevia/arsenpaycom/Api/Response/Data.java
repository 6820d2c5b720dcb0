/*
 * Read-only user record holding the user's ids, name and role, the session values, balances as
 * text, and feature flags. userID, loginTypeID, sessionID and session have the same names as
 * parameters of BasicRequest's constructor.
 */
package com.melvevia.arsenpaycom.Api.Response;

/**
 * The logged-in user as the login reply gives it.
 */
public class Data {
    private String userID;
    private String name;
    private String roleID;
    private String roleName;
    private String loginTypeID;
    private String sessionID;
    private String session;
    private String mobileNo;
    private String outletID;
    private String balance;
    private String bBalance;
    /**
     * These are primitive booleans, so any switch the reply leaves out reads false, which means
     * off.
     */
    private boolean isTargetShow;
    private boolean isROffer;
    private boolean isDoubleFactor;
    private boolean isDMTWithPipe;

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLoginTypeID() {
        return loginTypeID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSession() {
        return session;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOutletID() {
        return outletID;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * getbBalance keeps the field's lower-case b after get, in the same way as BalanceData's
     * getter.
     */
    public String getbBalance() {
        return bBalance;
    }

    /**
     * Uses a getIs prefix instead of is, matching BalanceData's flag getters.
     */
    public boolean getIsTargetShow() {
        return isTargetShow;
    }

    public boolean getIsROffer() {
        return isROffer;
    }

    public boolean getIsDoubleFactor() {
        return isDoubleFactor;
    }

    public boolean getIsDMTWithPipe() {
        return isDMTWithPipe;
    }
}
