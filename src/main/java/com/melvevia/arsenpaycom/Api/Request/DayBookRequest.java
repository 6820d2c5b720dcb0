/*
 * Adds a mobile number and a date range to the common fields. The dates are plain Strings and are
 * not checked here, so the caller must format them.
 */
package com.melvevia.arsenpaycom.Api.Request;

/**
 * Day book of fromDate to toDate ("dd MMM yyyy"); an empty mobileNo asks for the user's own.
 */
public class DayBookRequest extends BasicRequest {
    private String mobileNo;
    private String fromDate;
    private String toDate;

    public DayBookRequest(BasicRequest basic, String mobileNo, String fromDate, String toDate) {
        super(basic);
        this.mobileNo = mobileNo;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
