/*
 * Drives a mobile recharge screen: the user types a number, and the operator and circle are filled
 * either by a local lookup on the first four digits or, when the HLR flag is set, by a lookup call
 * once ten digits are typed. Both can also be picked on separate screens, whose results come back
 * through onActivityResult. Every path writes the same shared fields (operator id, number
 * prefixes, length and amount limits, circle id), which validateMobile and validateAmount read
 * before the recharge button may proceed. A recharge is preceded, once per fragment instance, by
 * an onboarding call. Plan and offer amounts arrive later as bus messages that fill the amount
 * field, so the fragment stays registered on the bus while attached.
 */
package com.melvevia.arsenpaycom.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Activities.Adapter.IncentiveAdapter;
import com.melvevia.arsenpaycom.Activities.RechargeFragment;
import com.melvevia.arsenpaycom.Activities.SelectZoneOption;
import com.melvevia.arsenpaycom.Api.Object.IncentiveDetails;
import com.melvevia.arsenpaycom.Api.Response.AppUserListResponse;
import com.melvevia.arsenpaycom.Api.Response.CircleList;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.ActivityActivityMessage;
import com.melvevia.arsenpaycom.Util.ApplicationConstant;
import com.melvevia.arsenpaycom.Util.GetLocation;
import com.melvevia.arsenpaycom.Util.GlobalBus;
import com.melvevia.arsenpaycom.Util.ListScreen;
import com.melvevia.arsenpaycom.Util.RechargeAlertUtils;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.Util.UtilityConstantValue;
import com.melvevia.arsenpaycom.dto.HLRLookUp;
import com.melvevia.arsenpaycom.usefull.CustomLoader;
import com.melvevia.arsenpaycom.usefull.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeFragmentNew extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById in getIds reads from it, so getIds
     * can only run after inflation.
     */
    View view;

    /**
     * Request codes that let onActivityResult tell the operator list result from the circle screen
     * result; each screen also reports success with its own result code, 1 for operator and 3 for
     * circle.
     */
    private static final int REQUEST_OP_CODE = 1;
    private static final int REQUEST_CIRCLE_CODE = 2;

    private TextView tvOperator, tvCircle, browsePlan, rOffer, cashBack;
    private TextInputLayout  txt_mobileNo, txt_Amount;
    private TextInputEditText etNumber, etAmount;
    private AppCompatImageView opImg;
    private ConstraintLayout operatorView,circleView;
    private CardView amountDesCardView;
    private TextView desc;
    private Button btRecharge;
    private Preferences pref;
    private CustomLoader loader;
    /**
     * Set in setPrefValue; when true the operator comes from a network lookup at ten digits
     * instead of the local prefix lookup at four.
     */
    private boolean hlrLookUp = false;
    /**
     * Becomes true after the first successful onboarding call, after which the recharge button
     * goes straight to the confirmation dialog; nothing in this class sets it back to false.
     */
    Boolean FLAGCALLONBOARDING = false;

    /**
     * Operator and circle ids taken from the local prefix lookup in SelectOperator.
     */
    private String opid = "";
    private String OpCircleCode = "";
    /**
     * Operator short code, set only when an operator is picked on the list screen; the circle
     * click accepts it in place of an operator id.
     */
    private String OpRefOp = "";
    /**
     * Circle id used by the plan browser check; set by a number lookup or by the circle screen.
     */
    private String OpRefCircleID = "";
    private String operatorSelected = "";
    private String operatorUrl = "";
    /**
     * Zero means no operator; the circle, offer, plan, cashback and recharge paths all check it
     * before calling out.
     */
    private int operatorSelectedId;

    String OpCircleName = "";
    public static String OpName = "";
    private String AccountName = "";
    private String AccountRemark = "";

    /**
     * Zero means that side has no limit; validateMobile picks its length rule from which of the
     * two values are nonzero.
     */
    private int minNumberLength = 0, maxNumberLength = 0;
    /**
     * Held as the strings the operator data supplies and parsed to double in validateAmount; a
     * value of "0" leaves that bound unchecked.
     */
    private String MaxAmount = "0", MinAmount = "0";
    private String StartWith = "";
    private String rechargeType = "";




    /**
     * Prefixes the number must begin with; rebuilt from StartWith whenever an operator is found or
     * picked.
     */
    ArrayList<String> StartWithArray = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_new_recharge, container, false);
        // getIds creates the loader, so it must come before CheckNumberList, which may show it.
        getIds();
        CheckNumberList();
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        rechargeType = getArguments().getString("Recharge");
        // Sets hlrLookUp before the text watcher is attached, so the very first keystroke already
        // uses the right lookup mode.
        setPrefValue();
        setListners();
        etNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Below four characters, any operator or circle derived from an earlier number no
                // longer applies, so the labels and the ids that the circle and plan checks rely
                // on are cleared.
                if (s.length() < 4) {
                    tvOperator.setText("");
                    tvCircle.setText("");
                    tvOperator.setHint("Select Operator");
                    tvCircle.setHint("Select Circle");
                    OpRefOp = "";
                    OpRefCircleID = "";
                    OpCircleName = "";
                    tvCircle.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hlrLookUp) {
                    // Fires only when the length becomes exactly 10; pasting a ten digit number
                    // triggers one lookup, and typing an eleventh digit does not start another.
                    if (s.length() == 10) {
                        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                            // This dialog is handed to the lookup call, which holds the only other
                            // reference to it.
                            ProgressDialog dialog = new ProgressDialog(getActivity());
                            dialog.setIndeterminate(true);
                            dialog.setMessage("Loading...");
                            dialog.show();
                            try {
                                UtilMethods.INSTANCE.getHLRLookUp(getActivity(), etNumber.getText().toString(), dialog, new UtilMethods.ApiCallBack() {
                                    @Override
                                    public void onSucess(Object object) {
                                        if (object != null) {
                                            HLRLookUp data = ((HLRLookUp) object);
                                            if (data != null) {
                                                // Both ids must be present; they are turned into
                                                // strings because fetchOperatorCircleFromDatabase
                                                // compares them against string ids in the cached
                                                // list.
                                                if (data.getOid() != null && data.getCircleID() != null) {
                                                    fetchOperatorCircleFromDatabase(String.valueOf(data.getOid()), String.valueOf(data.getCircleID()));
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
                            }
                        } else {
                            UtilMethods.INSTANCE.NetworkError(getActivity(),
                                    getResources().getString(R.string.err_msg_network_title),
                                    getResources().getString(R.string.err_msg_network));
                        }
                    }
                } else {
                    // At exactly four characters the local prefix lookup runs once; typing 9876
                    // triggers it, and going on to 98765 does not run it again.
                    if (s.length() == 4) {
                        String phoneNumber = "" + etNumber.getText().toString();
                        SelectOperator(phoneNumber);
                    } else if (s.length() < 4) {
                        // Clearing the operator id below four characters makes validateMobile
                        // refuse to recharge until a new operator is found or picked.
                        operatorSelected = "";
                        operatorSelectedId = 0;
                        OpRefOp = "";
                        OpRefCircleID = "";
                        OpCircleName = "";
                    } else if (s.length() == 0) {
                        tvOperator.setText("");
                        tvCircle.setText("");
                        tvOperator.setHint("Select Operator");
                        tvCircle.setHint("Select Circle");
                    }
                }
            }
        });
        return view;
    }


    /**
     * Creates the preferences, the loader and the view references; every other method uses these,
     * so this runs first in onCreateView.
     */
    private void getIds() {
        pref = new Preferences(getActivity());
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        tvOperator = view.findViewById(R.id.tv_operator);
        tvCircle = view.findViewById(R.id.tv_circle);
        browsePlan = view.findViewById(R.id.tv_browse_plan);
        rOffer = view.findViewById(R.id.tv_roffer_plan);
        cashBack = view.findViewById(R.id.tv_cashBack);

        txt_mobileNo = view.findViewById(R.id.txt_mobileNo);
        txt_Amount = view.findViewById(R.id.txt_Amount);

        etNumber = view.findViewById(R.id.et_number);
        etAmount = view.findViewById(R.id.et_amount);

        btRecharge = view.findViewById(R.id.bt_recharge);

        //View
        opImg = view.findViewById(R.id.opImg);
        operatorView = view.findViewById(R.id.operatorView);
        circleView = view.findViewById(R.id.circleView);
        desc = view.findViewById(R.id.desc);
        amountDesCardView = view.findViewById(R.id.amountDesCardView);


        // Puts a down arrow at the end of both the operator and the circle label, marking them as
        // pickers.
        tvOperator.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp), null);
        tvCircle.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp), null);
    }


    private void setPrefValue() {
        // Read from a shared constant rather than from the preferences object created in getIds.
        hlrLookUp = UtilityConstantValue.INSTANCE.hlrLookupPref;
        rOffer.setVisibility(UtilMethods.INSTANCE.getROfferPref(getActivity()) ? View.VISIBLE : View.GONE);

    }

    private void setListners() {
        // onClick tells callers apart by comparing the tapped view with each field, so all six
        // clickable views are routed to that one handler.
        tvOperator.setOnClickListener(this::onClick);
        tvCircle.setOnClickListener(this::onClick);
        rOffer.setOnClickListener(this);
        browsePlan.setOnClickListener(this::onClick);
        cashBack.setOnClickListener(this::onClick);
        btRecharge.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        //Operator
        if (v == tvOperator) {
            // Opens the operator list; the choice comes back in onActivityResult under
            // REQUEST_OP_CODE with result code 1.
            Intent intent = new Intent(getActivity(), ListScreen.class);
            intent.putExtra("from", "mobile");
            intent.putExtra("opType", "" + RechargeFragment.mobileType);
            startActivityForResult(intent, REQUEST_OP_CODE);
        }
        //Circle
        else if (v == tvCircle) {
            // The circle screen needs an operator; either the short code from the list screen or
            // an id from a number lookup is enough.
            if (OpRefOp.equals("") && operatorSelectedId == 0) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please Select the Operator.");
            } else {
                Intent intent = new Intent(getActivity(), SelectZoneOption.class);
                intent.putExtra("from", "zoneOp");
                intent.putExtra("opList", 1);
                intent.putExtra("opListName", operatorSelected);
                // OpRefOp is set only from the operator list screen, so after a number lookup this
                // extra is the empty string.
                intent.putExtra("operatorId", OpRefOp);
                startActivityForResult(intent, REQUEST_CIRCLE_CODE);
            }
        }
        //RofferPlan
        else if (v == rOffer) {
            // Offers need both an operator id and a non-blank number.
            if (operatorSelectedId != 0 && !etNumber.getText().toString().trim().equals("")) {
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    UtilMethods.INSTANCE.ROffer(getActivity(), operatorSelectedId + "", etNumber.getText().toString().trim(), loader);
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(),
                            getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "Please enter Number and select Operator both");
            }
        }
        //PlanBrowser
        else if (v == browsePlan) {
            // The plan browser needs the operator id and a circle id; OpRefCircleID comes from a
            // number lookup or from the circle screen.
            if (operatorSelectedId != 0 && !OpRefCircleID.equals("")) {
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    UtilMethods.INSTANCE.ViewPlan(getActivity(), operatorSelectedId + "", OpRefCircleID, loader);
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(),
                            getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "Please select Operator and Circle both");
            }
        }
        //incentive
        else if (v == cashBack) {
            if (operatorSelectedId != 0) {
                // The cached incentive list is reused only when it was fetched for the current
                // operator; fetching for operator 5 and then switching to 7 forces a new call.
                if (incentiveList != null && incentiveList.size() > 0 && incentiveOperatorSelectedId == operatorSelectedId) {
                    showPopupIncentive();
                } else {
                    HitIncentiveApi();
                }
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), "Please Select Operator.");
            }
        }
        //Recharge
        else if (v == btRecharge) {
            // Checks stop at the first failure: the amount is only validated once the number
            // passes.
            if (!validateMobile())
                return;

            if (!validateAmount())
                return;

            // Onboarding runs before the first recharge only; hitCallOnBoarding opens the
            // confirmation dialog itself when it succeeds.
            if (FLAGCALLONBOARDING) {
                RechargeDialog();
            } else {
                hitCallOnBoarding();
            }
        }
    }

    private void RechargeDialog() {
        // Summary shown in the confirmation alert, built from the current field text and the
        // operator name.
        String details = "Mobile No: " + etNumber.getText().toString()
                + "\nAmount   : " + getResources().getString(R.string.rupiya) + etAmount.getText().toString()
                + "\nOperator : " + operatorSelected;
        new RechargeAlertUtils(getActivity())
                .RechargeAlert(UtilMethods.INSTANCE.getDoubleFactorPref(getActivity()), details, new RechargeAlertUtils.OkBtnClick() {
                    @Override
                    public void onOkClick(String token) {
                        // The button is disabled before the call so a second tap cannot submit
                        // twice; the success, error and no network paths each enable it again.
                        btRecharge.setEnabled(false);
                        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                            loader.show();
                            loader.setCancelable(false);
                            loader.setCanceledOnTouchOutside(false);
                            // Location is sent as one "latitude,longitude" string.
                            GetLocation location = new GetLocation(getActivity());
                            // The empty strings fill the call's remaining parameters, which this
                            // mobile screen does not use.
                            UtilMethods.INSTANCE.Recharge(getActivity(), operatorSelectedId,
                                    etNumber.getText().toString().trim(),
                                    etAmount.getText().toString().trim(),
                                    "", "",
                                    "", "",
                                    "", "",
                                    location.getLatitude() + "," + location.getLongitude(),
                                    token, loader, new UtilMethods.ApiCallBackTwoMethod() {
                                        @Override
                                        public void onSucess(Object object) {
                                            // Clearing the number also fires the text watcher,
                                            // whose below-four branches clear the circle and short
                                            // code fields as well.
                                            etNumber.setText("");
                                            etAmount.setText("");
                                            tvOperator.setText("");
                                            tvCircle.setText("");
                                            tvOperator.setHint("Select Operator");
                                            tvCircle.setHint("Select Circle");

                                            amountDesCardView.setVisibility(View.GONE);
                                            btRecharge.setEnabled(true);
                                            // Restores the default tower icon in place of the
                                            // operator logo.
                                            opImg.setImageResource(R.drawable.ic_tower);
                                        }

                                        @Override
                                        public void onError(String result) {
                                            btRecharge.setEnabled(true);
                                        }

                                    });
                        } else {
                            UtilMethods.INSTANCE.NetworkError(getActivity(),
                                    getResources().getString(R.string.err_msg_network_title),
                                    getResources().getString(R.string.err_msg_network));
                            btRecharge.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Only calls out when getNumberList returns null or an empty list; with no network an error is
     * shown and the screen carries on without the list.
     */
    private void CheckNumberList() {
        if (UtilMethods.INSTANCE.getNumberList(getActivity()) == null
                || UtilMethods.INSTANCE.getNumberList(getActivity()).isEmpty()) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                // Cancel settings are applied before show, so the loader cannot be dismissed while
                // the list loads.
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                loader.show();
                UtilMethods.INSTANCE.NumberList(getActivity(), loader, 1);
            } else {
                UtilMethods.INSTANCE.NetworkError(getActivity(),
                        getResources().getString(R.string.err_msg_network_title),
                        getResources().getString(R.string.err_msg_network));
            }
        }
    }


    /**
     * Expects fetchOperator to return "operatorId,circleId"; for example "12,5" sets opid 12 and
     * circle 5, while any other shape clears both ids, so no operator or circle in the list
     * matches.
     */
    private void SelectOperator(String phoneNumber) {
        String operator = UtilMethods.INSTANCE.fetchOperator(getActivity(), phoneNumber);
        String[] parts = operator.split(",");
        if (parts.length == 2) {
            opid = parts[0];
            OpCircleCode = parts[1];
            OpRefCircleID = parts[1];
        } else {
            opid = "";
            OpCircleCode = "";
        }
            fetchOperatorCircleFromDatabase(opid, OpCircleCode);
    }


    /**
     * Fills operator and circle from the cached number list JSON. Until the list is stored in
     * preferences, nothing is filled.
     */
    private void fetchOperatorCircleFromDatabase(String opid, String OpCircleCode) {
        // Stored before the cached list is read, so the circle id is kept even when the list is
        // missing.
        OpRefCircleID = OpCircleCode;
        String response = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.numberListPref, null);
        // Gson returns null for a null string, which the next check turns into an early return.
        NumberListResponse resultData = new Gson().fromJson(response, NumberListResponse.class);
        if (resultData == null || resultData.getData() == null)
            return;
        List<CircleList> circleArray = resultData.getData().getCirlces();
        // The circle is matched by exact id, and the first match sets the label.
        for (CircleList item : circleArray) {
            if (item.getId().equals(OpCircleCode)) {
                tvCircle.setText("" + item.getCircle());
                tvCircle.setVisibility(View.VISIBLE);
                break;
            }
        }
        List<OperatorList> operatorArray = resultData.getData().getOperators();
        // The operator id is matched ignoring case, and the first match copies its name, prefixes,
        // amount and length limits, account texts and icon into the shared fields.
        for (OperatorList item : operatorArray) {
            if (item.getOid().equalsIgnoreCase(opid)) {
                operatorSelected = item.getName();
                // The id and length strings must be numeric, since Integer.parseInt throws
                // otherwise.
                operatorSelectedId = Integer.parseInt(item.getOid());
                StartWith = item.getStartWith();
                MinAmount = item.getMin();
                MaxAmount = item.getMax();
                minNumberLength = Integer.parseInt(item.getLength());
                maxNumberLength = Integer.parseInt(item.getLengthMax());
                AccountName = item.getAccountName();
                AccountRemark = item.getAccountRemak();
                operatorUrl = item.getImage();
                break;
            }
        }
        // A comma list is split, e.g. "98,99" gives prefixes "98" and "99". A single value is
        // the only prefix.
        if (StartWith != null && StartWith.length() > 0 && StartWith.contains(","))
            StartWithArray = new ArrayList<>(Arrays.asList(StartWith.trim().split(",")));
        else {
            StartWithArray = new ArrayList<>(Arrays.asList(StartWith));
        }
        // When no operator id is set, the label falls back to its hint and the icon is hidden.
        if (operatorSelectedId == 0) {
            tvOperator.setHint("Select Operator");
            operatorSelected = "";
            operatorSelectedId = 0;
            OpCircleName = "";
            opImg.setVisibility(View.GONE);
        } else {
            tvOperator.setText("" + operatorSelected);
            opImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            // The icon path from the operator data is appended to the base icon url, cropped to a
            // circle, and a placeholder is shown while it loads.
            Glide.with(getActivity()).load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                    .into(opImg);
        }

    }


    /**
     * Runs its checks in order and stops at the first failure, showing each message on the number
     * field: empty, prefix, length, then operator. The length rule depends on which limits are
     * set: min 10 and max 10 demands exactly 10 characters, min 8 and max 12 rejects only more
     * than 12, and min 10 alone demands exactly 10.
     */
    private boolean validateMobile() {
        if (etNumber.getText().toString().isEmpty()) {
            txt_mobileNo.setError(getString(R.string.err_empty_field));
            etNumber.requestFocus();
            return false;
        } else if (StartWithArray!=null && StartWithArray.size()>0 && !checkContains(StartWithArray, etNumber.getText().toString().trim())) {
            txt_mobileNo.setVisibility(View.VISIBLE);
            txt_mobileNo.setError(AccountName.trim() + " should start with " + StartWith);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength != 0 && maxNumberLength != 0
                && minNumberLength != maxNumberLength
                && etNumber.getText().length() > maxNumberLength) {

            txt_mobileNo.setError(AccountName.trim() + " should be length of " + minNumberLength + " to " + maxNumberLength);
            txt_mobileNo.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if ((minNumberLength != 0 && maxNumberLength != 0) && (minNumberLength == maxNumberLength && etNumber.getText().length() != maxNumberLength)) {
            txt_mobileNo.setError(AccountName.trim() + " should be length of " + maxNumberLength);
            txt_mobileNo.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength != 0 && maxNumberLength == 0
                && etNumber.getText().length() != minNumberLength) {
            txt_mobileNo.setError(AccountName.trim() + " should be length of " + minNumberLength);
            txt_mobileNo.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength == 0 && maxNumberLength != 0
                && etNumber.getText().length() != maxNumberLength) {
            txt_mobileNo.setError(AccountName.trim() + " should be length of " + maxNumberLength);
            txt_mobileNo.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (operatorSelectedId == 0) {
            UtilMethods.INSTANCE.Error(getActivity(), "Please Select the Operator.");
            return false;
        } else {
            // Removes the error line left by an earlier failed check.
            txt_mobileNo.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Empty text is parsed as 0 but rejected by the first branch anyway. Bounds of 0 are skipped;
     * with min 10 and max 1000, 5 is rejected as too low, 1500 as too high, and 250 passes.
     */
    private boolean validateAmount() {
        double etamount = 0.0;
        if (!etAmount.getText().toString().trim().isEmpty()) {
            etamount = Double.parseDouble(etAmount.getText().toString().trim());
        }
        // Both limits start as "0", so until an operator sets them any amount above zero passes.
        double maxvalue = Double.parseDouble(MaxAmount);
        double minvalue = Double.parseDouble(MinAmount);


        if (etAmount.getText().toString().trim().isEmpty()) {
            txt_Amount.setError("Amount can't be empty");
            txt_Amount.setVisibility(View.VISIBLE);
            etAmount.requestFocus();
            return false;
        } else if (etamount == 0) {
            txt_Amount.setError("Amount can't be 0");
            etAmount.requestFocus();
            return false;
        } else if (etamount != 0 && minvalue != 0 && etamount < minvalue) {
            txt_Amount.setError("Amount can't be less then " + minvalue);
            etAmount.requestFocus();
            return false;
        } else if (etamount != 0 && maxvalue != 0 && etamount > maxvalue) {
            txt_Amount.setError("Amount can't be more then " + maxvalue);
            etAmount.requestFocus();
            return false;
        } else if (etamount != 0 && minvalue != 0 && maxvalue != 0 && (!(etamount >= minvalue) || !(etamount <= maxvalue))) {
            txt_Amount.setError("Amount shold be between " + minvalue + " to " + maxvalue);
            etAmount.requestFocus();
            return false;
        } else {
            txt_Amount.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Returns true when str begins with any listed prefix; an empty list gives false, but
     * validateMobile only calls this with a non-empty list.
     */
    boolean checkContains(ArrayList<String> searchString, String str) {
        for (String s : searchString) {
            if (str.startsWith(s)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Kept in a field so both the item callback and the close button can dismiss the dialog.
     */
    private Dialog incentiveDialog;
    /**
     * Incentives last fetched, tied to the operator id stored in incentiveOperatorSelectedId.
     */
    ArrayList<IncentiveDetails> incentiveList = new ArrayList<>();
    private int incentiveOperatorSelectedId;

    /**
     * Builds a new dialog on each call from the current incentiveList, laid out in a two-column
     * grid.
     */
    private void showPopupIncentive() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_incentive, null);
        RecyclerView recyclerView = customView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        View closeBtn = customView.findViewById(R.id.closeBtn);
        IncentiveAdapter incentiveAdapter = new IncentiveAdapter(incentiveList, getActivity(), new IncentiveAdapter.IncentiveCallBack() {
            @Override
            public void incentive(IncentiveDetails item) {
                // Tapping an incentive closes the dialog, puts its denomination in the amount
                // field and shows the cashback text in place of the amount input.
                if (incentiveDialog != null && incentiveDialog.isShowing()) {
                    incentiveDialog.dismiss();
                }
                etAmount.setText(item.getDenomination() + "");
                desc.setVisibility(View.VISIBLE);
                amountDesCardView.setVisibility(View.VISIBLE);
                txt_Amount.setVisibility(View.GONE);
                // isAmtType picks the unit: a comm of 10 shows "10 ₹ Cash Back" when true and "10
                // % Cash Back" otherwise.
                desc.setText("You are eligible for " + item.getComm() + (item.isAmtType() ? " \u20b9 Cash Back" : " % Cash Back"));
            }
        });

        recyclerView.setAdapter(incentiveAdapter);
        //instantiate dialog
        incentiveDialog = new Dialog(getActivity(),R.style.Theme_AppCompat_Dialog_Alert);
        // Not cancelable, so the dialog closes only through the close button or by picking an
        // item.
        incentiveDialog.setCancelable(false);
        incentiveDialog.setContentView(customView);
        // The transparent window background leaves only the inflated layout visible.
        incentiveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //close the dialog on button click
        closeBtn.setOnClickListener((view) -> incentiveDialog.dismiss());
        incentiveDialog.show();
    }

    /**
     * Fetches incentives for the current operator and opens the popup when they arrive; with no
     * network only the error is shown.
     */
    public void HitIncentiveApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            UtilMethods.INSTANCE.IncentiveDetail(getActivity(), operatorSelectedId+"", loader, object -> {
                AppUserListResponse data = (AppUserListResponse) object;
                // Records which operator the list belongs to, so onClick can reuse it for the same
                // operator.
                incentiveOperatorSelectedId = operatorSelectedId;
                incentiveList = data.getIncentiveDetails();
                showPopupIncentive();
            });
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(),
                    getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Sends the onboarding call with the operator id; on success the flag is set so later
     * recharges skip this step, then the confirmation dialog opens. With no network the recharge
     * stops at the error message.
     */
    private void hitCallOnBoarding() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            loader.show();
            loader.setCancelable(false);
            try {
                UtilMethods.INSTANCE.CallOnboarding(getActivity(), "", loader, operatorSelectedId+"", new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        FLAGCALLONBOARDING = true;
                        RechargeDialog();
                    }
                });
            } catch (Exception e) {
                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(),
                    getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));
        }
    }


    //<<<<<<<<<<<<<<<<............................Activity Result Override Method................>>>>>>>>>>>>>>>>>>>>>
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OP_CODE) {
            // Only result code 1 counts as a pick; any other code leaves the current operator
            // state as it was.
            if (resultCode == 1) {
                operatorSelected = data.getExtras().getString("selected");
                operatorSelectedId = data.getExtras().getInt("selectedId");
                StartWith = data.getExtras().getString("startwith");
                // The prefix text is always split on commas here, with no separate single-value
                // path.
                StartWithArray = new ArrayList<>(Arrays.asList(StartWith.trim().split(",")));
                MaxAmount = data.getExtras().getString("Max");
                MinAmount = data.getExtras().getString("Min");
                // The length extras arrive as strings and must be numeric for parseInt.
                minNumberLength = Integer.parseInt(data.getExtras().getString("length"));
                maxNumberLength = Integer.parseInt(data.getExtras().getString("maxLength"));
                AccountName = data.getExtras().getString("AccountName");
                AccountRemark = data.getExtras().getString("AccountRemark");
                operatorUrl = data.getExtras().getString("Icon");

                tvOperator.setText(operatorSelected);
                opImg.setVisibility(View.VISIBLE);
                // The short code is looked up from the operator name, which lets the circle screen
                // open.
                OpRefOp = UtilMethods.INSTANCE.fetchShortCode(getActivity(), operatorSelected);

                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getActivity()).load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.arsenpay_placeholder))
                        .into(opImg);
            }
        } else if (requestCode == REQUEST_CIRCLE_CODE) {
            // Only result code 3 counts as a circle pick; the name goes to the label and the id to
            // OpRefCircleID.
            if (resultCode == 3) {
                String OpCircleName = data.getExtras().getString("selectedCircleName");
                OpRefCircleID = data.getExtras().getString("selectedCircleId");
                tvCircle.setText(OpCircleName);
            }
        }
    }


    //..............Event Bus......
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage message) {
        // Each message name carries its payload in getFrom.
        if (message.getMessage().equalsIgnoreCase("planSelected")) {
            // planSelected carries the plan amount, which replaces the amount field.
            etAmount.setText("" + message.getFrom());
        } else if (message.getMessage().equalsIgnoreCase("view_bill_post")) {
            // view_bill_post carries the amount before the first comma and a due date after it;
            // only the amount goes into the field, which is enabled again.
            String[] sp = message.getFrom().split(",");
            String amt = sp[0];
            String dueDate = sp[1];
            etAmount.setText(amt);
            etAmount.setEnabled(true);
        } else if (message.getMessage().equalsIgnoreCase("rOffer_Amount")) {
            // rOffer_Amount carries "amount_description"; for "199_text" the amount becomes 199
            // and the description is shown. Without an underscore the description read throws, but
            // the amount has already been set.
            String[] amt = message.getFrom().split("_");
            etAmount.setText("" + amt[0]);
            try {
                desc.setVisibility(View.VISIBLE);
                desc.setText("" + amt[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers only when not already registered, so reattaching does not register a second
        // time.
        if (!EventBus.getDefault().isRegistered(this))
            GlobalBus.getBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering on detach stops bus events from reaching a fragment that is no longer
        // attached.
        GlobalBus.getBus().unregister(this);
    }
}
