/*
 * Fragment that shows a plain padded text view reading Money Transfer instead of an inflated
 * layout. When it creates its view, it records that the dashboard home is no longer the screen
 * shown, so Back here does not ask to exit.
 */
package com.melvevia.arsenpaycom.DMRNEW.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvevia.arsenpaycom.Util.UtilMethods;

/**
 * The money-transfer entry that HomeFragment swaps in when DMT does not run through the pipe.
 */
public class DMRLogin extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        TextView view = new TextView(getActivity());
        view.setPadding(32, 32, 32, 32);
        view.setText("Money Transfer");
        return view;
    }
}
