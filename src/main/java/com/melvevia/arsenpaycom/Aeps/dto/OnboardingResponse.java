/*
 * Extends BasicResponse, so the status code and message come with the service-specific fields;
 * which of those fields are filled depends on the service requested.
 */
package com.melvevia.arsenpaycom.Aeps.dto;

import com.melvevia.arsenpaycom.Api.Response.BasicResponse;

import java.util.List;

/**
 * Onboarding reply: the BC records for AEPS, the PAN agent id for PAN, nothing more for the
 * other services.
 */
public class OnboardingResponse extends BasicResponse {
    /**
     * Can hold several records, and is null when the reply is not for AEPS.
     */
    private List<BcResponse> bcResponse;
    private String panid;
    private String emailID;
    private String mobileNo;

    public List<BcResponse> getBcResponse() {
        return bcResponse;
    }

    public String getPanid() {
        return panid;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
