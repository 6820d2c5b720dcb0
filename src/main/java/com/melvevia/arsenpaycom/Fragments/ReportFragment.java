/*
 * Shows a four-column grid of report tiles built from the operator-type data cached by
 * UtilMethods, and opens a screen for the tile that is tapped. onCreateView inflates the layout,
 * sets up the grid, then passes the cached data to setDashboardData. When that data has no
 * assigned op types, setDashboardData fetches them over the network and calls itself again with a
 * non-empty reply. The adapter's click callback hands the tile's service id to openNewScreen,
 * which starts the matching activity. The grid is rebuilt from the cache when the upgrade-package
 * screen returns RESULT_OK, or when the hosting NewDashBoard calls onRefresh with data type 1
 * through the callback set in onAttach.
 */
package com.melvevia.arsenpaycom.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Activities.AppUserListActivity;
import com.melvevia.arsenpaycom.Activities.CreateUserActivity;
import com.melvevia.arsenpaycom.Activities.DMRReport;
import com.melvevia.arsenpaycom.Activities.DisputeReport;
import com.melvevia.arsenpaycom.Activities.FundOrderPendingActivity;
import com.melvevia.arsenpaycom.Activities.FundRecReport;
import com.melvevia.arsenpaycom.Activities.FundReqReport;
import com.melvevia.arsenpaycom.Activities.LedgerReport;
import com.melvevia.arsenpaycom.Activities.PaymentRequestNew;
import com.melvevia.arsenpaycom.Activities.RechargeHistory;
import com.melvevia.arsenpaycom.Activities.UpgradePackageActivity;
import com.melvevia.arsenpaycom.Activities.UserDayBookActivity;
import com.melvevia.arsenpaycom.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.arsenpaycom.Aeps.UI.AEPSReportActivity;
import com.melvevia.arsenpaycom.DthSubscription.Activity.DthSubscriptionReportActivity;
import com.melvevia.arsenpaycom.Fragments.Adapter.DashboardOptionListAdapter;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.NewDashBoard;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.AssignedOpType;
import com.melvevia.arsenpaycom.Util.OpTypeResponse;
import com.melvevia.arsenpaycom.Util.RefreshCallBack;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.ui.CommissionScreen;

import java.util.ArrayList;

public class ReportFragment extends Fragment implements View.OnClickListener , RefreshCallBack {
    View view;
    LinearLayout btnuserDayBook, btnLadgerReport, btnfundRqReport, btnfundRecReport, btnfundTranReport, btnDisputeReport,
            btnDmrReport, ll_w2rReport, btncommisionSlab, ll_RechargeReport;
    RecyclerView rechargeRecyclerView;
    DashboardOptionListAdapter mDashboardOptionListAdapter;
    SharedPreferences myPrefs;
    /**
     * Login data parsed from shared preferences. The grid reads the role id from it, and the
     * upgrade screen gets the user id, name, role name and mobile number from it. setDashboardData
     * parses it again on every call.
     */
    LoginResponse LoginPrefResponse;
    /*Check recharge view enable or not*/
    private boolean isRechargeViewEnable = false;
    RefreshCallBack refreshCallBack;
    String loginPref;
    /**
     * Request code that onActivityResult checks to tell the upgrade-package screen's return apart
     * from any other result.
     */
    private int INTENT_UPGRADE_PACKAGE = 3951;
    public ReportFragment() {
        // Required empty public constructor
    }


    /**
     * The fragment registers as the dashboard's refresh callback only when the host is a
     * NewDashBoard; any other host gets no registration.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewDashBoard) {
            ((NewDashBoard) context).mRefreshCallBack = this;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.cell_report_fragment, container, false);
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        // getIds must run first, because setDashboardData sets the adapter on the RecyclerView
        // that getIds finds and configures.
        getIds();
        // A null cached string parses to a null response, which setDashboardData treats like empty
        // data and answers with a network fetch.
        setDashboardData(new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class));
        myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        loginPref = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        LoginPrefResponse = new Gson().fromJson(loginPref, LoginResponse.class);

        setListener();

        return view;
    }

    private void setListener() {

    }


    private void getIds() {
        rechargeRecyclerView = view.findViewById(R.id.rechargeRecyclerView);
        // Four tiles per row, filled left to right, so six tiles take one full row of four and a
        // second row of two.
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Builds the tile adapter when the data lists at least one assigned op type. Otherwise it
     * fetches op types if the network is up, or shows a network error dialog if not. The whole
     * body sits inside a try, so a failure such as a null login response is printed and leaves the
     * grid unchanged.
     */
    private void setDashboardData(OpTypeResponse mOpTypeResponse) {
        try {
            // The login data is read again here so the role id is current when this is entered
            // from onRefresh, onActivityResult or the fetch callback, not only from onCreateView.
            myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
            loginPref = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
            LoginPrefResponse = new Gson().fromJson(loginPref, LoginResponse.class);
            if (mOpTypeResponse != null && mOpTypeResponse.getData() != null && mOpTypeResponse.getData().getAssignedOpTypes().size() > 0) {

                // The user's role id goes to getRetailerReportSerive, and the list it returns is
                // what the adapter draws as tiles.
                mDashboardOptionListAdapter = new DashboardOptionListAdapter(mOpTypeResponse.getData().getRetailerReportSerive(
                        LoginPrefResponse.getData().getRoleID()), getActivity(), new DashboardOptionListAdapter.ClickView() {
                    @Override
                    public void onClick(int serviceId, int parentId, String serviceName, ArrayList<AssignedOpType> subOpTypes) {
                        // Only the service id is used; it is the tile code that openNewScreen maps
                        // to a screen.
                        openNewScreen(serviceId);
                    }

                    @Override
                    public void onPackageUpgradeClick() {

                    }
                }, R.layout.adapter_dashboard_option);

                rechargeRecyclerView.setAdapter(mDashboardOptionListAdapter);
                // Nested scrolling is turned off, so the grid moves with its scrolling parent
                // rather than scrolling on its own.
                rechargeRecyclerView.setNestedScrollingEnabled(false);

            } else {
                // No usable cached data: fetch op types when online, and the success callback
                // below re-enters this method to build the grid.
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    try {
                        UtilMethods.INSTANCE.GetOpTypes(getActivity(), null, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object data) {
                                OpTypeResponse response = (OpTypeResponse) data;
                                // Re-enters only with a non-empty response, so an empty reply
                                // ends the fetch and leaves the grid as it was.
                                if (response != null && response.getData() != null && response.getData().getAssignedOpTypes() != null && response.getData().getAssignedOpTypes().size() > 0)
                                    setDashboardData(response);
                            }
                        }, null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Offline with no usable data, so only the error dialog is shown; the grid
                    // stays empty until a later refresh or upgrade result brings data.
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tile's service id to the screen it opens. Each id is tested by its own if; the tested
     * values are all different, so at most one branch runs. Ids without a branch, such as 106 or
     * 110, do nothing. FLAG_ACTIVITY_SINGLE_TOP keeps a repeat tap from stacking a second copy of
     * a screen that is already on top.
     */
    void openNewScreen(int serviceId) {
        if (serviceId == 101) {
            Intent mIntent = new Intent(getActivity(), RechargeHistory.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 102) {
            Intent mIntent = new Intent(getActivity(), LedgerReport.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 103) {
            Intent mIntent = new Intent(getActivity(), FundReqReport.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 104) {
            Intent mIntent = new Intent(getActivity(), DisputeReport.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 105) {
            Intent mIntent = new Intent(getActivity(), DMRReport.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 107) {
            Intent mIntent = new Intent(getActivity(), FundRecReport.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 108) {
            Intent mIntent = new Intent(getActivity(), UserDayBookActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 109) {
            // This branch starts through the host activity rather than the fragment, and no result
            // is read back from it.
            Intent intent = new Intent(getActivity(), FundOrderPendingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        if (serviceId == 100) {
            Intent intent = new Intent(getActivity(), PaymentRequestNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        if (serviceId == 111) {
            // Ids 111 and 116 open the same CreateUserActivity and differ only in the KeyFor
            // extra, User for 111 and FOS for 116.
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "User");
            getActivity().startActivity(intent);
        }
        if (serviceId == 116) {
            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KeyFor", "FOS");
            getActivity().startActivity(intent);
        }
        if (serviceId == 112) {
            Intent intent = new Intent(getActivity(), AppUserListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        }
        if (serviceId == 113) {
            Intent mIntent = new Intent(getActivity(), CommissionScreen.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 114) {
            Intent mIntent = new Intent(getActivity(), W2RHistory.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 115) {
            Intent mIntent = new Intent(getActivity(), AEPSReportActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
        if (serviceId == 119) {
            Intent intent = new Intent(getActivity(), DthSubscriptionReportActivity.class);
            intent.putExtra("from", "");
            intent.putExtra("fromId", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (serviceId == 121) {
            // The only screen started for a result, using INTENT_UPGRADE_PACKAGE, so
            // onActivityResult can rebuild the grid afterwards. The extras are built from the
            // login data as strings: a user id of 42 gives UID "42", and a name A with role R
            // gives BENE_NAME "A (R)". This method has no try, so the login data must be present
            // when tile 121 is tapped.
            startActivityForResult(new Intent(getActivity(), UpgradePackageActivity.class).putExtra("UID", "" + LoginPrefResponse.getData().getUserID()).putExtra("BENE_NAME", LoginPrefResponse.getData().getName() + " (" + LoginPrefResponse.getData().getRoleName() + ")").putExtra("BENE_MOBILE", "" + LoginPrefResponse.getData().getMobileNo()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_UPGRADE_PACKAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the upgrade screen rebuilds the grid, from the cached op
        // types; a cancel or any other request code leaves it as it is.
        if (requestCode == INTENT_UPGRADE_PACKAGE && resultCode == Activity.RESULT_OK) {
            setDashboardData(new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class));
        }
    }

    @Override
    public void onRefresh(Object data, int dataType) {
        // Only data type 1 (op types) reloads the grid, from the cache; data and other types are
        // ignored.
        if (dataType == 1) {
            setDashboardData(new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(getActivity()), OpTypeResponse.class));
        }
    }
}
