/*
 * Read-only holder for one BC record: it has getters but no setters and no explicit constructor.
 * Its errorCode is a primitive int, so a record whose code was never set reads 0, the same value
 * as a usable record.
 */
package com.melvevia.arsenpaycom.Aeps.dto;

/**
 * The outlet's business-correspondent record that the AEPS library is started with; errorCode 0
 * means it is usable.
 */
public class BcResponse {
    private int errorCode;
    private String bcid;
    private String userId;
    private String mobileno;
    private String emailId;
    /**
     * secretKey, saltKey and password are held as plain Strings and their getters return them as
     * they are.
     */
    private String secretKey;
    private String saltKey;
    private String cpid;
    private String aepsOutletId;
    private String password;
    private String merchantId;

    public int getErrorCode() {
        return errorCode;
    }

    public String getBcid() {
        return bcid;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public String getCpid() {
        return cpid;
    }

    public String getAepsOutletId() {
        return aepsOutletId;
    }

    public String getPassword() {
        return password;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
