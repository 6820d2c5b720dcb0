/*
 * All nine figures are Strings, as the reply gives them. Any sum or comparison needs them parsed
 * first, and a missing value is null, not zero.
 */
package com.melvevia.arsenpaycom.Api.Object;

/**
 * One operator's row of the day book: amounts and hits of the asked date by status.
 */
public class UserDaybookReport {
    private String successAmount;
    private String successHits;
    private String pendingAmount;
    private String pendingHits;
    private String failedAmount;
    private String failedHits;
    /**
     * totalHits is taken from the reply; it is not added up here from the success, pending and
     * failed hits.
     */
    private String totalHits;
    /**
     * commission and selfCommission are separate values, and this class works out no relation
     * between them.
     */
    private String commission;
    private String selfCommission;

    public String getSuccessAmount() {
        return successAmount;
    }

    public String getSuccessHits() {
        return successHits;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public String getPendingHits() {
        return pendingHits;
    }

    public String getFailedAmount() {
        return failedAmount;
    }

    public String getFailedHits() {
        return failedHits;
    }

    public String getTotalHits() {
        return totalHits;
    }

    public String getCommission() {
        return commission;
    }

    public String getSelfCommission() {
        return selfCommission;
    }
}
