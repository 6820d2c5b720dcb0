/*
 * Fills a contact screen from the company profile that UtilMethods returns, and turns six tappable
 * rows into phone calls, WhatsApp chats or emails. setSupportDetails writes the display text into
 * the views and keeps the matching targets in String fields, using "NA" on screen but an empty
 * string as the target when a value is missing. onClick reads those fields when a row is tapped.
 * Calls go through a CALL_PHONE permission check that may finish later in
 * onRequestPermissionsResult, so isCustomerCareCall remembers which number the pending call is
 * for.
 */
package com.melvevia.arsenpaycom.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.melvevia.arsenpaycom.Api.Object.CompanyProfile;
import com.melvevia.arsenpaycom.Api.Object.CompanyProfileResponse;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.PermissionManager;
import com.melvevia.arsenpaycom.Util.UtilMethods;

public class Contactus extends AppCompatActivity implements View.OnClickListener {
    TextView tv_contactMail,tv_contactphone,tv_contactAddress,tv_contactPaymentEn;
    TextView tv_customerCarePhone,tv_customerCareWattsApp,tv_customerCareMail;
    TextView tv_PaymentPhone,tv_PaymentWattsApp,tv_PaymentMail;

    LinearLayout callCustomerCare,callPayment,wattsAppCustomerCare,wattsAppPayment,mailCustomerCare,mailPayment;


    private PermissionManager permissionManager;
    /**
     * The same code is given to requestPermissions and showPhoneRational and is matched in
     * onRequestPermissionsResult. If these drift apart, a grant would no longer place the call.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 200;

    /**
     * Set by onClick before the permission flow starts. It is read again in onPermissionGranted or
     * onRequestPermissionsResult to choose between customerCarePhoneNo and accountPhoneNo.
     */
    boolean isCustomerCareCall=false;
    /**
     * Assigned only in setSupportDetails. It keeps the last profile response that was loaded.
     */
    CompanyProfileResponse companyProfileResponse;
    private boolean isSettingClick;


    /**
     * Call, WhatsApp and mail targets for each row. They become "" when the profile lacks the
     * value, and stay null when the response or its CompanyProfile is null, because then
     * setSupportDetails assigns nothing.
     */
    private String  customerCarePhoneNo,customerCareWattsAppNo,customerCareMail;
    private String  accountPhoneNo,accountWhatsAppNo,accountMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);
        // Created before any listener is attached, so openPhoneDialog can always use it.
        permissionManager = new PermissionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Contact Us");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        tv_contactphone=findViewById(R.id.tv_contactphone);
        tv_contactMail=findViewById(R.id.tv_contactMail);
        tv_contactAddress=findViewById(R.id.tv_contactAddress);
        tv_contactPaymentEn=findViewById(R.id.tv_contactPaymentEn);
        tv_customerCarePhone=findViewById(R.id.tv_customerCarePhone);
        tv_customerCareWattsApp=findViewById(R.id.tv_customerCareWattsApp);
        tv_customerCareMail=findViewById(R.id.tv_customerCareMail);
        tv_PaymentPhone=findViewById(R.id.tv_PaymentPhone);
        tv_PaymentWattsApp=findViewById(R.id.tv_PaymentWattsApp);
        tv_PaymentMail=findViewById(R.id.tv_PaymentMail);

        callCustomerCare = findViewById(R.id.customerCarePhoneView);
        wattsAppCustomerCare = findViewById(R.id.customerCareWattsappView);
        mailCustomerCare = findViewById(R.id.customerCareMailView);
        callPayment = findViewById(R.id.PaymentPhoneView);
        wattsAppPayment = findViewById(R.id.PaymentWattsappView);
        mailPayment = findViewById(R.id.PaymentMailView);
        callCustomerCare.setOnClickListener(this);
        callPayment.setOnClickListener(this);
        wattsAppCustomerCare.setOnClickListener(this);
        wattsAppPayment.setOnClickListener(this);
        mailCustomerCare.setOnClickListener(this);
        mailPayment.setOnClickListener(this);

        // Must come after every findViewById above, because it writes straight into those views.
        setSupportDetails();

    }



    ///Initialize Value's
    private void setSupportDetails() {
        // When this returns null, or holds no CompanyProfile, every view keeps its layout text and
        // no target field is set.
        companyProfileResponse = UtilMethods.INSTANCE.getCompanyProfileDetails(Contactus.this);
        if (companyProfileResponse != null) {
            CompanyProfile companyProfile = companyProfileResponse.getCompanyProfile();
            if (companyProfile != null) {

                /// Company Profile Details
                if (companyProfile.getPhoneNo() != null && companyProfile.getMobileNo() != null) {
                    if (companyProfile.getPhoneNo().equals(companyProfile.getMobileNo())) {
                        tv_contactphone.setText("" + companyProfile.getPhoneNo());
                    } else {
                        tv_contactphone.setText(companyProfile.getPhoneNo() + "\n" + companyProfile.getMobileNo());
                    }
                }
                tv_contactMail.setText((companyProfile.getEmailId() != null) ? companyProfile.getEmailId():"NA");
                tv_contactAddress.setText((companyProfile.getAddress() != null) ? companyProfile.getAddress() :"NA");
                // The account mobile number is shown here as well as being used in the accounts
                // call block below.
                tv_contactPaymentEn.setText((companyProfile.getAccountMobileNo() != null) ? companyProfile.getAccountMobileNo() :"NA");

                /// Customer Call Handle
                //---------------------------------//
                if (companyProfile.getCustomerPhoneNos() != null) {
                    if (companyProfile.getCustomerCareMobileNos() != null) {
                        if (companyProfile.getCustomerPhoneNos().trim().equals(companyProfile.getCustomerCareMobileNos().trim())) {
                            tv_customerCarePhone.setText("" + companyProfile.getCustomerPhoneNos());
                        } else {
                            tv_customerCarePhone.setText(companyProfile.getCustomerPhoneNos() + "\n" + companyProfile.getCustomerCareMobileNos());
                        }
                        customerCarePhoneNo = companyProfile.getCustomerPhoneNos();
                    } else {
                        if (companyProfile.getCustomerPhoneNos() != null) {
                            tv_customerCarePhone.setText("" + companyProfile.getCustomerPhoneNos());
                            customerCarePhoneNo = companyProfile.getCustomerPhoneNos();
                        } else {
                            tv_customerCarePhone.setText("NA");
                            customerCarePhoneNo = "";
                        }
                    }
                } else {
                    if (companyProfile.getCustomerCareMobileNos() != null) {
                        tv_customerCarePhone.setText("" + companyProfile.getCustomerCareMobileNos());
                        customerCarePhoneNo = companyProfile.getCustomerCareMobileNos();
                    } else {
                        tv_customerCarePhone.setText("NA");
                        customerCarePhoneNo = "";
                    }
                }
                //---------------------------------//
                /// Customer WhatsApp Handling
                //---------------------------------//
                customerCareWattsAppNo = (companyProfile.getCustomerWhatsAppNos() != null) ? companyProfile.getCustomerWhatsAppNos() : "";
                tv_customerCareWattsApp.setText((companyProfile.getCustomerWhatsAppNos() != null) ? companyProfile.getCustomerWhatsAppNos() : "NA");
                //---------------------------------//
                /// Customer Mail Handling
                //---------------------------------//
                customerCareMail = (companyProfile.getCustomerCareEmailIds() != null) ? companyProfile.getCustomerCareEmailIds() : "";
                tv_customerCareMail.setText((companyProfile.getCustomerCareEmailIds() != null) ? companyProfile.getCustomerCareEmailIds() : "NA");
                //---------------------------------//
                /// Accounts Call Handle
                //---------------------------------//
                if (companyProfile.getAccountPhoneNos() != null) {
                    if (companyProfile.getAccountMobileNo() != null) {
                        if (companyProfile.getAccountPhoneNos().trim().equals(companyProfile.getAccountMobileNo().trim())) {
                            tv_PaymentPhone.setText("" + companyProfile.getAccountPhoneNos());
                        } else {
                            tv_PaymentPhone.setText(companyProfile.getAccountPhoneNos() + "\n" + companyProfile.getAccountMobileNo());
                        }
                        accountPhoneNo = companyProfile.getAccountPhoneNos();
                    } else {
                        if (companyProfile.getAccountPhoneNos() != null) {
                            tv_PaymentPhone.setText("" + companyProfile.getAccountPhoneNos());
                            accountPhoneNo = companyProfile.getAccountPhoneNos();
                        } else {
                            tv_PaymentPhone.setText("NA");
                            accountPhoneNo = "";
                        }
                    }
                } else {
                    if (companyProfile.getAccountMobileNo() != null) {
                        tv_PaymentPhone.setText("" + companyProfile.getAccountMobileNo());
                        accountPhoneNo = companyProfile.getAccountMobileNo();
                    } else {
                        tv_PaymentPhone.setText("NA");
                        accountPhoneNo = "";
                    }
                }
                //---------------------------------//
                /// Accounts WhatsApp Handling
                //---------------------------------//
                accountWhatsAppNo = (companyProfile.getAccountWhatsAppNos() != null) ? companyProfile.getAccountWhatsAppNos() : "";
                tv_PaymentWattsApp.setText((companyProfile.getAccountWhatsAppNos() != null) ? companyProfile.getAccountWhatsAppNos() : "NA");
                //---------------------------------//
                /// Accounts Mail Handling
                //---------------------------------//
                accountMail = (companyProfile.getAccountEmailId() != null) ? companyProfile.getAccountEmailId() : "";
                tv_PaymentMail.setText((companyProfile.getAccountEmailId() != null) ? companyProfile.getAccountEmailId() :"NA");

            }
        }
    }

    //click listener
    @Override
    public void onClick(View v) {

        // Rows are matched by object identity against the views found in onCreate. The flag must
        // be set before openPhoneDialog, because the call may be placed only after an asynchronous
        // permission answer.
        if (v==callCustomerCare) {
            isCustomerCareCall = true;
            openPhoneDialog();
        }
        else if (v==callPayment) {
            isCustomerCareCall = false;
            openPhoneDialog();
        }
        else if (v == wattsAppCustomerCare) {
            openWhatsApp(customerCareWattsAppNo);
        }
        else if (v == wattsAppPayment) {
            openWhatsApp(accountWhatsAppNo);
        }
        else if (v == mailCustomerCare) {
            UtilMethods.INSTANCE.sendMail(Contactus.this, customerCareMail);
        }
        else if (v == mailPayment) {
            UtilMethods.INSTANCE.sendMail(Contactus.this, accountMail);
        }
    }

///Ask for permission
    private void openPhoneDialog(){
        // checkPermission calls exactly one of the four callbacks below, according to the current
        // CALL_PHONE state.
        permissionManager.checkPermission(Contactus.this, android.Manifest.permission.CALL_PHONE, new PermissionManager.PermissionAskListener() {
            @Override
            public void onNeedPermission() {
                // The user's answer arrives in onRequestPermissionsResult. The call is placed
                // there, not here.
                ActivityCompat.requestPermissions(Contactus.this, new String[]{android.Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                // Passes the same request code that onRequestPermissionsResult matches.
                UtilMethods.INSTANCE.showPhoneRational(Contactus.this, CALL_PERMISSION_REQUEST_CODE);
            }

            @Override
            public void onPermissionPreviouslyDeniedWithNeverAskAgain() {
                // When the user chose never ask again, only the settings dialog is shown and no
                // call is attempted.
                UtilMethods.INSTANCE.dialogForSettings(Contactus.this, "Permission Denied", getResources().getString(R.string.call_showOnPermission));
            }

            @Override
            public void onPermissionGranted() {

                // Permission is already held, so the call is placed at once with the number chosen
                // by isCustomerCareCall.
                if (isCustomerCareCall) {
                    UtilMethods.INSTANCE.makeCall(Contactus.this, customerCarePhoneNo);
                } else {
                    UtilMethods.INSTANCE.makeCall(Contactus.this, accountPhoneNo);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only CALL_PERMISSION_REQUEST_CODE is acted on. Any other code just goes to the
        // superclass call above.
        switch (requestCode) {
            case CALL_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, place the pending call
                    if (isCustomerCareCall) {
                        UtilMethods.INSTANCE.makeCall(Contactus.this, customerCarePhoneNo);
                    } else {
                        UtilMethods.INSTANCE.makeCall(Contactus.this, accountPhoneNo);
                    }
                } else {
                    // Covers both an explicit denial and a cancelled request, which gives empty
                    // arrays. No call is made.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public void openWhatsApp(String number){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String url = number + "@s.whatsapp.net";
        sendIntent.putExtra("jid", url);
        sendIntent.setPackage("com.whatsapp");
        startActivity(sendIntent);
    }
}
