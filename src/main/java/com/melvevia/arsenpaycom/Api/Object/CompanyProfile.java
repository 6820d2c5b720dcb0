/*
 * Read-only holder of contact values, all Strings with getters only. The fields fall into three
 * groups: the company's own phone, mobile, email and address; the customer-care phone, mobile,
 * WhatsApp and email values; and the accounts desk's values. Fields with plural names, such as
 * customerPhoneNos, are still single Strings, so any list of numbers arrives as one piece of text.
 */
package com.melvevia.arsenpaycom.Api.Object;

/**
 * The company's contact details shown by Contactus and Dashboard_new's support panel.
 */
public class CompanyProfile {
    private String phoneNo;
    private String mobileNo;
    private String emailId;
    private String address;
    /**
     * Any of these can be null when the reply leaves it out, because nothing here supplies a
     * default.
     */
    private String customerPhoneNos;
    private String customerCareMobileNos;
    private String customerWhatsAppNos;
    private String customerCareEmailIds;
    private String accountPhoneNos;
    private String accountMobileNo;
    private String accountWhatsAppNos;
    private String accountEmailId;

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomerPhoneNos() {
        return customerPhoneNos;
    }

    public String getCustomerCareMobileNos() {
        return customerCareMobileNos;
    }

    public String getCustomerWhatsAppNos() {
        return customerWhatsAppNos;
    }

    public String getCustomerCareEmailIds() {
        return customerCareEmailIds;
    }

    public String getAccountPhoneNos() {
        return accountPhoneNos;
    }

    public String getAccountMobileNo() {
        return accountMobileNo;
    }

    public String getAccountWhatsAppNos() {
        return accountWhatsAppNos;
    }

    public String getAccountEmailId() {
        return accountEmailId;
    }
}
