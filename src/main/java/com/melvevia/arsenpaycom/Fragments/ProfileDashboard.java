/*
 * Inflates the profile layout and marks the dashboard home as no longer shown. It then fills three
 * text views with the name, role name and mobile number from the stored login JSON. When no login
 * is stored, or the login lacks its data block, the views keep whatever the layout gives them.
 */
package com.melvevia.arsenpaycom.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.UtilMethods;

/**
 * The Profile tab: the stored login's name, role and mobile number.
 */
public class ProfileDashboard extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_profile_dashboard, container, false);
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        TextView name = view.findViewById(R.id.screen_profile_name);
        TextView role = view.findViewById(R.id.screen_profile_role);
        TextView mobile = view.findViewById(R.id.screen_profile_mobile);

        String loginPref = UtilMethods.INSTANCE.getLoginPref(getActivity());
        // A missing or empty preference skips Gson entirely, so the parse only runs on a stored
        // reply.
        LoginResponse loginResponse = loginPref != null && !loginPref.isEmpty() ? new Gson().fromJson(loginPref, LoginResponse.class) : null;
        if (loginResponse != null && loginResponse.getData() != null) {
            name.setText(loginResponse.getData().getName());
            role.setText(loginResponse.getData().getRoleName());
            mobile.setText(loginResponse.getData().getMobileNo());
        }
        return view;
    }
}
