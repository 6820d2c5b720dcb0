/*
 * Shows a list dialog with one row per operator name, in the list's order, and hands the tapped
 * operator to a callback. The context comes from construction and is used to build each dialog.
 */
package com.melvevia.arsenpaycom.DMTWithPipe.customView;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;

import java.util.ArrayList;

/**
 * Picker for the money-transfer operators that run through the pipe.
 */
public class DMTCustomAlertDialog {
    private final Context context;

    public interface DialogDMTCallBack {
        void onOperatorClick(OperatorList operator);
    }

    public DMTCustomAlertDialog(Context context) {
        this.context = context;
    }

    public void dmtListDialog(String title, final ArrayList<OperatorList> operators, final DialogDMTCallBack callBack) {
        String[] names = new String[operators.size()];
        // Names fill the same indexes as their operators, so the row index given to onClick maps
        // straight back to its operator.
        for (int i = 0; i < operators.size(); i++) {
            names[i] = operators.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null callback just lets the tap close the dialog.
                        if (callBack != null)
                            callBack.onOperatorClick(operators.get(which));
                    }
                })
                .show();
    }
}
