/*
 * Checks the Contactus screen against the company profile from the test server: what each text
 * view shows, which intent each row starts, and how a call waits for the CALL_PHONE permission.
 * Every test first loads the profile through UtilMethods and lets it settle, and only then sets up
 * the activity, so the screen reads a profile that is already there. Rows are tapped through tap,
 * which returns the next activity the shadow recorded. Permission answers are fed straight into
 * onRequestPermissionsResult with the request code the activity asked with.
 */
package com.melvevia.arsenpaycom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.melvevia.arsenpaycom.Activities.Contactus;
import com.melvevia.arsenpaycom.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactusTest extends AppTestBase {
    /**
     * The one permission every call row needs; the grant, the answers and the request assertions
     * all use it.
     */
    private static final String CALL = Manifest.permission.CALL_PHONE;

    private Contactus open() {
        // The profile is fetched and settled before buildActivity, so the activity is set up only
        // after the profile reply has landed.
        UtilMethods.INSTANCE.getCompanyProfile(app, null, null);
        settle();
        return Robolectric.buildActivity(Contactus.class).setup().get();
    }

    private Intent tap(Contactus contactus, int row) {
        click(contactus, row);
        // Returns null when the tap started nothing, as when the call permission is still missing.
        return shadowOf(contactus).getNextStartedActivity();
    }

    private void answer(Contactus contactus, int result) {
        // Uses 200, the request code the activity is shown to ask with, so the reply matches that
        // request.
        contactus.onRequestPermissionsResult(200, new String[]{CALL}, new int[]{result});
    }

    @Test
    public void showsTheCompanyContactsAndRowsDialWhatsAppAndMail() {
        shadowOf(app).grantPermissions(CALL);
        Contactus c = open();
        // Phone and mobile differ in the fixture, so both appear, joined by a newline.
        assertEquals("011-40001234\n9810000001", text(c, R.id.tv_contactphone));
        assertEquals("info@example.com", text(c, R.id.tv_contactMail));
        assertEquals("12, Nehru Place, New Delhi 110019", text(c, R.id.tv_contactAddress));
        assertEquals("9810000004", text(c, R.id.tv_contactPaymentEn));
        assertEquals("1800-120-4455\n9810000002", text(c, R.id.tv_customerCarePhone));
        assertEquals("011-40005678\n9810000004", text(c, R.id.tv_PaymentPhone));
        assertEquals("9810000005", text(c, R.id.tv_PaymentWattsApp));
        assertEquals("accounts@example.com", text(c, R.id.tv_PaymentMail));

        // The permission was granted before open, so the care row starts ACTION_CALL at once. It
        // dials only the first number of the row, not the joined text.
        Intent call = tap(c, R.id.customerCarePhoneView);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800-120-4455", call.getDataString());
        assertEquals("tel:011-40005678", tap(c, R.id.PaymentPhoneView).getDataString());
        // WhatsApp rows send to the com.whatsapp package and address the chat by a jid made of the
        // number plus @s.whatsapp.net.
        Intent whatsApp = tap(c, R.id.customerCareWattsappView);
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("9810000003@s.whatsapp.net", whatsApp.getStringExtra("jid"));
        assertEquals("9810000005@s.whatsapp.net", tap(c, R.id.PaymentWattsappView).getStringExtra("jid"));
        Intent mail = tap(c, R.id.customerCareMailView);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:care@example.com", mail.getDataString());
        // The account mail row puts the address in EXTRA_EMAIL, while the care row uses a mailto
        // URI.
        assertArrayEquals(new String[]{"accounts@example.com"}, tap(c, R.id.PaymentMailView).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void equalNumbersShownOnceAndMissingValuesShowNA() throws Exception {
        // The profile is changed on the server before open: mobile now equals phone, a padded care
        // number equals the care phone, and eight keys are removed.
        restartServer(new DataChange() {
            @Override
            public void apply(JsonObject data) {
                JsonObject p = data.getAsJsonObject("companyProfile");
                p.addProperty("mobileNo", "011-40001234");
                p.addProperty("customerCareMobileNos", " 1800-120-4455 ");
                for (String key : new String[]{"emailId", "address", "customerWhatsAppNos", "customerCareEmailIds",
                        "accountPhoneNos", "accountMobileNo", "accountWhatsAppNos", "accountEmailId"})
                    p.remove(key);
            }
        });
        Contactus c = open();
        // Equal numbers collapse to one line. The spaces around the care number are trimmed before
        // the comparison, so 1800-120-4455 appears once.
        assertEquals("011-40001234", text(c, R.id.tv_contactphone));
        assertEquals("1800-120-4455", text(c, R.id.tv_customerCarePhone));
        for (int id : new int[]{R.id.tv_contactMail, R.id.tv_contactAddress, R.id.tv_contactPaymentEn, R.id.tv_customerCareWattsApp,
                R.id.tv_customerCareMail, R.id.tv_PaymentPhone, R.id.tv_PaymentWattsApp, R.id.tv_PaymentMail})
            assertEquals("NA", text(c, id));
        // With no WhatsApp number the jid is still built, leaving only the suffix.
        assertEquals("@s.whatsapp.net", tap(c, R.id.customerCareWattsappView).getStringExtra("jid"));
    }

    @Test
    public void callAsksForThePermissionAsAndroidAllows() {
        Contactus c = open();
        // No permission was granted here, so the tap must not start a call.
        assertNotEquals(Intent.ACTION_CALL, tap(c, R.id.customerCarePhoneView).getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(c).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertArrayEquals(new String[]{CALL}, asked.requestedPermissions);
        // A denial ends in a toast and no call.
        answer(c, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        // When Android reports that a rationale should be shown, the next tap explains first.
        // Agreeing asks again, which records a new request object with the same code 200.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CALL, true);
        click(c, R.id.customerCarePhoneView);
        assertTrue(dialogText().contains("Permission needed"));
        yes();
        assertNotSame(asked, shadowOf(c).getLastRequestedPermission());
        assertEquals(200, shadowOf(c).getLastRequestedPermission().requestCode);

        // With no rationale to show, the dialog points to settings instead, and agreeing opens
        // this app's details page in system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CALL, false);
        click(c, R.id.PaymentPhoneView);
        assertTrue(dialogText().contains(c.getString(R.string.call_showOnPermission)));
        yes();
        Intent settings = shadowOf(c).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + c.getPackageName(), settings.getDataString());

        // A later grant calls the number of the last tapped row, the payment phone, so the
        // activity keeps that number across the detour to settings.
        answer(c, PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:011-40005678", call.getDataString());
    }
}
