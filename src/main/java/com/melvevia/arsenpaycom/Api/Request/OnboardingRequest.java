/*
 * Adds an operator id and an OTP, both Strings, to the common fields; neither is checked here.
 */
package com.melvevia.arsenpaycom.Api.Request;

public class OnboardingRequest extends BasicRequest {
    private String oid;
    private String otp;

    public OnboardingRequest(BasicRequest basic, String oid, String otp) {
        super(basic);
        this.oid = oid;
        this.otp = otp;
    }
}
