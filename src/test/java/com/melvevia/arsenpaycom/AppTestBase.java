package com.melvevia.arsenpaycom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubapi.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server for each test, points the app at it and stores the server's
 * sample login as the app's login screen would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubApiServer server;
    protected Application app;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = StubApiServer.start();
        System.setProperty("arsenpay.api.url", server.baseUrl());
        storeLogin(JsonParser.parseString(server.loginResponseJson()).getAsJsonObject());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void storeLogin(JsonObject login) {
        app.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE).edit()
                .putString(ApplicationConstant.INSTANCE.LoginPref, login.toString()).commit();
    }

    /** Stores the sample login with one field of its data changed, e.g. ("roleID", "2"). */
    protected void setLoginField(String key, Object value) {
        JsonObject login = JsonParser.parseString(server.loginResponseJson()).getAsJsonObject();
        if (value instanceof Boolean)
            login.getAsJsonObject("data").addProperty(key, (Boolean) value);
        else
            login.getAsJsonObject("data").addProperty(key, String.valueOf(value));
        storeLogin(login);
    }

    /** Runs the main looper until the server has answered nothing new for a while. */
    protected void settle() {
        int last = -1;
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.handled();
            if (now != last) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        T started = Robolectric.buildActivity(activity).setup().get();
        settle();
        return started;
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
        if (view.getVisibility() != View.VISIBLE)
            return;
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
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).startsWith(first + "\n")) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + first + " in the list");
    }

    /** What the newest dialog shows, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }
}
