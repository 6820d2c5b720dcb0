/*
 * Builds and shows a fresh confirmation dialog each time RechargeAlert is called. The details text
 * is always shown; the PIN field appears only in double-factor mode. Cancel just closes the
 * dialog, with no callback. OK is wired only once the dialog is showing, so it can refuse to close
 * until its check passes.
 */
package com.melvevia.arsenpaycom.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.arsenpaycom.R;

/**
 * Confirmation before a recharge. With double factor on, the user must also type the PIN, which
 * is handed back as the token; otherwise the token is "".
 */
public class RechargeAlertUtils {
    private final Context context;

    public interface OkBtnClick {
        void onOkClick(String token);
    }

    public RechargeAlertUtils(Context context) {
        this.context = context;
    }

    public void RechargeAlert(final boolean doubleFactor, String details, final OkBtnClick okBtnClick) {
        // Inflated with no parent, because the dialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.screen_recharge_alert, null);
        TextView detailsView = view.findViewById(R.id.screen_recharge_details);
        final EditText pinView = view.findViewById(R.id.screen_recharge_pin);
        detailsView.setText(details);
        // GONE also removes the field's space, so a single-factor dialog shows only the details.
        pinView.setVisibility(doubleFactor ? View.VISIBLE : View.GONE);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Confirm Recharge")
                .setView(view)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Set here, not in the builder, so that an empty PIN keeps the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pin = pinView.getText().toString().trim();
                        // The PIN is trimmed first, so input of only spaces counts as empty and
                        // keeps the dialog open with an error. This check applies only in
                        // double-factor mode.
                        if (doubleFactor && pin.isEmpty()) {
                            pinView.setError("Please enter PIN");
                            pinView.requestFocus();
                            return;
                        }
                        // The dialog is closed before the callback runs, so the callback never
                        // sees it still showing.
                        dialog.dismiss();
                        if (okBtnClick != null)
                            okBtnClick.onOkClick(doubleFactor ? pin : "");
                    }
                });
            }
        });
        dialog.show();
    }
}
