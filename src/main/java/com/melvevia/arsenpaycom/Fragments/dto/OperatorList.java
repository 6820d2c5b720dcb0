/*
 * Gson-filled record of one operator: its id, name, op type, short code and image, plus its number
 * and amount rules (prefix, min and max, length bounds and account labels). Every value is kept as
 * the string the server sent, so callers parse the numbers themselves.
 */
package com.melvevia.arsenpaycom.Fragments.dto;

/**
 * One operator of the number list, with its number and amount rules.
 */
public class OperatorList {
    private String oid;
    private String name;
    private String opType;
    private String shortCode;
    private String startWith;
    private String min;
    private String max;
    private String length;
    private String lengthMax;
    private String accountName;
    private String accountRemark;
    private String image;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    /**
     * Compared, after trimming, against the money-transfer op type when the pipe operators are
     * picked.
     */
    public String getOpType() {
        return opType;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getStartWith() {
        return startWith;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getLength() {
        return length;
    }

    public String getLengthMax() {
        return lengthMax;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountRemak() {
        return accountRemark;
    }

    public String getImage() {
        return image;
    }
}
