/*
 * Inflates screen_more, sets the host's dashboard status to false through UtilMethods, and makes
 * the contact-us row start Contactus.
 */
package com.melvevia.arsenpaycom.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.UtilMethods;

/**
 * The Support tab: leads to Contact Us.
 */
public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_more, container, false);
        // This runs each time the view is created, so the status is set to false again whenever
        // this tab rebuilds its view.
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        view.findViewById(R.id.screen_more_contactus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Contactus.class));
            }
        });
        return view;
    }
}
