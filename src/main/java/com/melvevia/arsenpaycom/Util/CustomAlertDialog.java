/*
 * Builds AlertDialogs for logout, exit, package upgrade and picking a sub-service of a grouped
 * tile. The context and the cancelable flag come from the constructor. The logout and exit dialogs
 * are built on the activity passed to them, the others on the stored context. Only the upgrade and
 * sub-service dialogs report back through the two callback interfaces. The sub-service grid can
 * also open UpgradePackageActivity itself with the stored login's details.
 */
package com.melvevia.arsenpaycom.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Activities.UpgradePackageActivity;
import com.melvevia.arsenpaycom.Fragments.Adapter.DashboardOptionListAdapter;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.R;

import java.util.ArrayList;

/**
 * The app's confirm dialogs: logout, exit, package upgrade, and the sub-service chooser of a
 * grouped dashboard tile.
 */
public class CustomAlertDialog {
    private final Context context;
    /**
     * Applied to every dialog; it decides whether Back or a tap outside can close it.
     */
    private final boolean isCancelable;

    public interface DialogSingleCallBack {
        void onPositiveClick(String title, String message);
    }

    public interface DialogServiceListCallBack {
        void onIconClick(int id);
    }

    public CustomAlertDialog(Context context, boolean isCancelable) {
        this.context = context;
        this.isCancelable = isCancelable;
    }

    /**
     * On "Yes" the stored login and balance are cleared and the app's task is closed.
     */
    public void Successfullogout(String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Logout")
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The whole login file is cleared, but only the balance key is removed
                        // from the API cache, so the other cached replies survive logout.
                        activity.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE)
                                .edit().clear().commit();
                        // commit, unlike apply, writes at once, so both edits land before
                        // finishAffinity closes every activity of the task.
                        activity.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                                .edit().remove(ApplicationConstant.INSTANCE.balancePref).commit();
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * On "Yes" the given activity is finished.
     */
    public void SuccessfulWithCallBack(String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the given activity is finished; No just closes the dialog.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Offers the package upgrade for a service the user's package lacks; the message carries the
     * upline and customer care contacts (it may be empty).
     */
    public void upgradePackageDialog(final String message, final DialogSingleCallBack callBack) {
        // Kept final so the click listener hands the same title back to the callback.
        final String title = "Upgrade Package";
        // TextUtils.isEmpty treats null and empty alike, so either one shows just the fixed
        // sentence; otherwise the contacts follow on a new line. The callback receives the
        // original message, not the joined text.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(message) ? "This service is not in your package." : "This service is not in your package.\n" + message)
                .setCancelable(isCancelable)
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With a null callback, Upgrade acts as a plain dismiss.
                        if (callBack != null)
                            callBack.onPositiveClick(title, message);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The sub-services of a grouped tile in a 4-column grid; a tap hands back its service id.
     */
    public void serviceListDialog(int parentId, String title, ArrayList<AssignedOpType> list, final DialogServiceListCallBack callBack) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Converts 12dp to pixels (for example, 24 px at density 2.0), so the grid's padding looks
        // the same on every screen.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        recyclerView.setPadding(padding, padding, padding, padding);

        // Created, but not shown, before the adapter exists, so the tile listener can dismiss it;
        // it is shown only once the adapter is in place. Line breaks in the title become spaces so
        // that a multi-line tile label fits the title bar.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title != null ? title.replaceAll("\n", " ") : null)
                .setView(recyclerView)
                .setCancelable(isCancelable)
                .setNegativeButton("Close", null)
                .create();

        recyclerView.setAdapter(new DashboardOptionListAdapter(list, context, new DashboardOptionListAdapter.ClickView() {
            @Override
            public void onClick(int id, int pid, String serviceName, ArrayList<AssignedOpType> dataList) {
                // Only the tapped id goes back; the parent id, name and nested list that the
                // adapter supplies are dropped.
                dialog.dismiss();
                if (callBack != null)
                    callBack.onIconClick(id);
            }

            @Override
            public void onPackageUpgradeClick() {
                dialog.dismiss();
                openUpgradePackage();
            }
        }, R.layout.adapter_dashboard_option));
        dialog.show();
    }

    // Same extras as the dashboards' own upgrade entry.
    private void openUpgradePackage() {
        // Gson returns null for a null preference string, so a missing login just means no screen
        // opens.
        LoginResponse loginResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(context), LoginResponse.class);
        if (loginResponse == null || loginResponse.getData() == null)
            return;
        // SINGLE_TOP stops another tap from stacking a second upgrade screen on one already on
        // top.
        context.startActivity(new Intent(context, UpgradePackageActivity.class)
                .putExtra("UID", "" + loginResponse.getData().getUserID())
                .putExtra("BENE_NAME", loginResponse.getData().getName() + " (" + loginResponse.getData().getRoleName() + ")")
                .putExtra("BENE_MOBILE", "" + loginResponse.getData().getMobileNo())
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
