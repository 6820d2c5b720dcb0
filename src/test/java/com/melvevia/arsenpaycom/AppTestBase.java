/*
 * Base for Robolectric tests that drive the app's screens against a StubApiServer. Before each
 * test it starts the server, publishes its base URL in the arsenpay.api.url system property, and
 * writes the server's login reply into the login preferences; after each test it stops the server
 * and unregisters the started activities from EventBus. Tests open screens with start(), act with
 * click() or clickItem(), and read results with text(), screen() or dialogText(). settle() ties
 * these together by running the main looper until the app's OkHttp dispatcher has no calls left.
 */
package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.arsenpaycom.Notification.NotificationListActivity;
import com.melvevia.arsenpaycom.Util.ApiClient;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubapi.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server for each test, points the app at it and stores the server's
 * sample login as the app's login screen would; with what the tests share to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * restartServer replaces this field, so tests must read baseUrl and data through it rather
     * than hold on to an earlier instance.
     */
    protected StubApiServer server;
    protected Application app;
    /**
     * Only activities built by start() are kept here; the notification list built in
     * readNotifications is not tracked.
     */
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = StubApiServer.start();
        // Set after the server has started, because baseUrl is only known then.
        System.setProperty("arsenpay.api.url", server.baseUrl());
        storeLogin(JsonParser.parseString(server.loginResponseJson()).getAsJsonObject());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void storeLogin(JsonObject login) {
        // commit() writes synchronously, so the write has finished before this method returns and
        // the next screen is started.
        app.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE).edit()
                .putString(ApplicationConstant.INSTANCE.LoginPref, login.toString()).commit();
    }

    /** Stores the sample login with one field of its data changed, e.g. ("roleID", "2"). */
    protected void setLoginField(String key, Object value) {
        JsonObject login = JsonParser.parseString(server.loginResponseJson()).getAsJsonObject();
        // Booleans stay JSON booleans, and every other value, numbers included, is stored as its
        // string form, so ("roleID", 2) and ("roleID", "2") both store "2".
        if (value instanceof Boolean)
            login.getAsJsonObject("data").addProperty(key, (Boolean) value);
        else
            login.getAsJsonObject("data").addProperty(key, String.valueOf(value));
        storeLogin(login);
    }

    /** Runs the main looper until no API call is under way and every reply has landed. */
    protected void settle() {
        // The loop ends after three passes in a row with nothing running or queued, or after 20
        // seconds. On timeout it does not fail; it just stops waiting.
        long deadline = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // One quiet pass is not enough, because a reply handled in this pass can start a new
            // call, so any busy pass resets the count to 0. For example, busy, quiet, busy, quiet,
            // quiet, quiet takes six passes.
            quiet = callsUnderWay() == 0 ? quiet + 1 : 0;
            try {
                // The sleep gives OkHttp's background threads time to finish a call and post its
                // reply to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs whatever the last sleep let through, including after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** API calls running or queued on the app's client. */
    protected static int callsUnderWay() {
        // The cast assumes ApiClient's call factory is an OkHttpClient. Counting queued calls as
        // well as running ones keeps a call that is waiting for a dispatcher slot from reading as
        // done.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // API calls it makes on opening begin here and settle() waits them out.
        T shown = Robolectric.buildActivity(activity).setup().get();
        started.add(shown);
        settle();
        return shown;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every shown TextView below the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE drops out with its whole subtree, so text on a hidden panel
        // never appears.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty TextViews are skipped, so they add no blank lines. Buttons and EditTexts extend
        // TextView, so their text counts too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Taps the item of the list whose first shown text is that, as its adapter binds it. */
    protected static void clickItem(RecyclerView list, String first) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for each position instead of reading the RecyclerView's
            // rows, so this works before any layout pass. Clicking it fires whatever listener the
            // adapter set while binding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The trailing "\n" makes the match cover the whole first line, so "Pay" does not
            // match an item whose first text is "Payment".
            if (texts(holder.itemView).startsWith(first + "\n")) {
                holder.itemView.performClick();
                return;
            }
        }
        // Failing here, rather than returning, makes a missing item fail the test at this call.
        throw new AssertionError("no item " + first + " in the list");
    }

    /** What the newest dialog shows, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog reads as "", the same as no dialog, so a test can assert that
        // a dialog has closed.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    /** A dashboard left registered would take the next test's events with this test's context. */
    @After
    public void unregisterDashboards() {
        for (Activity activity : started)
            if (EventBus.getDefault().isRegistered(activity))
                EventBus.getDefault().unregister(activity);
    }

    public interface DataChange {
        void apply(JsonObject data);
    }

    /** Restarts the stand-in on a changed copy of its data, as its stub.data property allows. */
    protected void restartServer(DataChange change) throws Exception {
        // The path is relative to the working directory, and the file is read fresh each time, so
        // earlier changes made through restartServer are not carried over.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.apply(data);
        Path file = Files.createTempFile("api-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The temp file and the stub.data property exist only for the start call; the finally
        // clears both even if start throws.
        server.stop();
        System.setProperty("stub.data", file.toString());
        try {
            server = StubApiServer.start();
        } finally {
            System.clearProperty("stub.data");
            Files.delete(file);
        }
        // Set only after a successful start; if start throws, the property still holds the stopped
        // server's URL.
        System.setProperty("arsenpay.api.url", server.baseUrl());
    }

    /**
     * Replaces the notification list with count unread entries that have ids 1 to count, titles T1
     * and on, messages M1 and on, and daysAgo 0. For example, unread(2) gives ids 1 and 2 titled
     * T1 and T2, and count 0 gives an empty list.
     */
    protected static DataChange unread(final int count) {
        return new DataChange() {
            @Override
            public void apply(JsonObject data) {
                JsonArray list = new JsonArray();
                for (int i = 1; i <= count; i++) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", i);
                    n.addProperty("title", "T" + i);
                    n.addProperty("message", "M" + i);
                    n.addProperty("daysAgo", 0);
                    n.addProperty("isRead", false);
                    list.add(n);
                }
                data.add("notifications", list);
            }
        };
    }

    protected SharedPreferences apiPrefs() {
        return app.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, 0);
    }

    protected String loginPref() {
        return app.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, 0)
                .getString(ApplicationConstant.INSTANCE.LoginPref, null);
    }

    protected void setRamGb(long gb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 30 turns gigabytes into bytes, so 4 becomes 4 × 1,073,741,824 =
        // 4,294,967,296.
        memory.totalMem = gb << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    protected static void idle(long millis) {
        // idleFor moves the main looper's clock forward, so work posted with a delay inside that
        // window runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void offline() {
        // With no active network, getActiveNetworkInfo returns null, so code that checks
        // connectivity that way sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The badge's text, or null when it is hidden. */
    protected static String badge(Activity activity, int id) {
        TextView badge = activity.findViewById(id);
        // INVISIBLE and GONE both give null, so a test cannot tell them apart.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** What the whole screen shows after a layout pass (RecyclerView rows exist only then). */
    protected static String screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The exact 1080 by 1920 measure and layout give the RecyclerViews a size to create rows
        // into; only after that can texts() see them.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return texts(decor);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Answers the newest AlertDialog with its positive button. */
    protected void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This only idles the looper. Unlike click(), it does not wait for API calls, so a test
        // whose answer starts one must call settle() itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bell, lets the notification list load and mark, and hands its result back. */
    protected void readNotifications(Activity dashboard, int bell) {
        click(dashboard, bell);
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(NotificationListActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The dashboard must open the list with request code 538, or the test fails here.
        assertEquals(538, opened.requestCode);
        Activity list = Robolectric.buildActivity(NotificationListActivity.class, opened.intent).setup().get();
        settle();
        // The list is finished and its result code and intent are read from its shadow, then
        // handed to the dashboard with receiveResult as the result for the opening intent.
        list.finish();
        shadowOf(dashboard).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the recount broadcast after the stand-in has been given this many unread notifications. */
    protected void recount(int unread) throws Exception {
        // restartServer rebuilds the data from the file, so this count is the only change the new
        // server carries.
        restartServer(unread(unread));
        // The broadcast goes through LocalBroadcastManager, so only receivers registered there for
        // "New_Notification_Detect" get it. settle() then waits out the recount call it triggers.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent("New_Notification_Detect"));
        settle();
    }
}
