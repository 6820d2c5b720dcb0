/*
 * Wraps the profile in the common status reply; companyProfile stays null when the reply carries
 * no profile.
 */
package com.melvevia.arsenpaycom.Api.Object;

import com.melvevia.arsenpaycom.Api.Response.BasicResponse;

public class CompanyProfileResponse extends BasicResponse {
    private CompanyProfile companyProfile;

    public CompanyProfile getCompanyProfile() {
        return companyProfile;
    }
}
