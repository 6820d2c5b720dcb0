/*
 * Shows dashboard service options from a list of AssignedOpType entries and passes taps to a
 * ClickView supplied by the caller. An entry whose sub-option list is non-empty is drawn as a
 * group, with its service name and an icon looked up by parent id. Any other entry is drawn with
 * its own name and an icon looked up by service id. On the home layout, newlines in the label
 * become spaces. A tap on an entry whose service is not active shows a toast. A tap on an entry
 * that is not active opens an upgrade dialog listing contacts, whose confirm button calls
 * onPackageUpgradeClick. Any other tap calls onClick with the entry's ids, service name and
 * sub-list.
 */
package com.melvevia.arsenpaycom.Fragments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.AssignedOpType;
import com.melvevia.arsenpaycom.Util.CustomAlertDialog;
import com.melvevia.arsenpaycom.Util.DataOpType;

import java.util.ArrayList;
import java.util.List;

public class DashboardOptionListAdapter extends RecyclerView.Adapter<DashboardOptionListAdapter.MyViewHolder> {
    int resourceId = 0;
    private Context mContext;
    private List<AssignedOpType> operatorList;
    /**
     * May be null. Every call site checks for null first, so without a listener a tap on an
     * enabled option does nothing and the upgrade dialog's confirm button does nothing either.
     */
    ClickView mClickView;
    /**
     * One dialog helper, built once in the constructor with the adapter's context, is reused for
     * the upgrade prompt of every row instead of being created per tap.
     */
    private final CustomAlertDialog mCustomAlertDialog;
    private DataOpType data;
    /**
     * This layout resource is inflated for every row, so a single adapter instance uses one layout
     * for all its rows. It is also compared with R.layout.adapter_dashboard_home_option to decide
     * whether labels have their newlines flattened.
     */
    int layout;
    /**
     * Callback for the two outcomes of a tap: opening an enabled option, or confirming the
     * package-upgrade dialog.
     */
    public interface ClickView{
        public void onClick(int serviceId, int parentId, String serviceName, ArrayList<AssignedOpType> subOpTypeList);
        public void onPackageUpgradeClick();
    }
    /**
     * The list is stored by reference, so the caller's later changes to it show up only after the
     * usual RecyclerView notify calls. The context serves for toasts, colour lookups and the
     * dialog helper.
     */
    public DashboardOptionListAdapter(List<AssignedOpType> operatorList, Context mContext, ClickView mClickView, int layout) {
        this.operatorList = operatorList;
        this.mContext = mContext;
        this.mClickView = mClickView;
        this.layout = layout;
        mCustomAlertDialog = new CustomAlertDialog(mContext,true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry is captured by the click listener below, so each tap reads the entry bound at
        // that moment, including its active flags at the time of the tap.
        AssignedOpType operator = operatorList.get(position);
        // A null or empty sub-option list both fall to the single-service branch. For example, an
        // entry holding two sub-options shows getService with the parent icon for getParentID,
        // while an entry with an empty list shows getName with the icon for getServiceID.
        if(operator.getSubOpTypeList() != null && operator.getSubOpTypeList().size() > 0){
            // replaceAll takes a regex, and "\n" matches a line feed. So "Bill\nPayment" becomes
            // "Bill Payment" on the home layout, while every other layout keeps the line break.
            holder.name.setText(layout == R.layout.adapter_dashboard_home_option ? operator.getService().replaceAll("\n", " ") : operator.getService());
            // setParentIcon handles only parent ids 11, 19 and 30. For any other id it leaves the
            // holder's icon and tint exactly as they already were.
            setParentIcon(operator.getParentID(), holder);
        }else{
            holder.name.setText(layout == R.layout.adapter_dashboard_home_option ? operator.getName().replaceAll("\n", " ") : operator.getName());
            // setIcon likewise leaves the holder unchanged for any service id that has no branch
            // there.
            setIcon(operator.getServiceID(), holder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service-level flag is checked first. An entry whose service is inactive
                // therefore always gets the "Coming Soon" toast, even if its own active flag is
                // also false.
                if (!operator.isServiceActive()) {
                    Toast.makeText(mContext, "Coming Soon", Toast.LENGTH_SHORT).show();
                } else if (!operator.isActive()) {
                    // The message is built from two optional parts. The upline part appears only
                    // when both the upline name and the mobile are non-empty. For example, upline
                    // "A", mobile "M" and care contact "C" give "A : M\nCustomer Care : C". With
                    // no upline the message starts with the newline, and with neither part it is
                    // empty.
                    String message = "";
                    String upline = "", ccContact = "";
                    if (operator.getUpline() != null && !operator.getUpline().isEmpty() && operator.getUplineMobile() != null && !operator.getUplineMobile().isEmpty())
                        upline = operator.getUpline() + " : " + operator.getUplineMobile();

                    message = upline;
                    if (operator.getCcContact() != null && !operator.getCcContact().isEmpty())
                        ccContact = "\nCustomer Care : " + operator.getCcContact();

                    message = message + ccContact;
                    // The dialog returns its own title and message to the callback, but they are
                    // ignored here. Confirming only forwards to the listener.
                    mCustomAlertDialog.upgradePackageDialog(message, new CustomAlertDialog.DialogSingleCallBack() {
                        @Override
                        public void onPositiveClick(String title, String message) {
                            if (mClickView != null)
                                mClickView.onPackageUpgradeClick();
                        }
                    });


                } else {
                    // Passes getService even for single entries whose label came from getName. The
                    // sub-list can be null or empty, so the receiver must handle both cases.
                    if (mClickView != null)
                        mClickView.onClick(operator.getServiceID(), operator.getParentID(), operator.getService(), operator.getSubOpTypeList());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return operatorList.size();
    }

    /**
     * Every layout passed to the adapter must contain views with the ids name, icon and bgView,
     * because binding writes to all three. findViewById returns null for an id the layout lacks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon,bgView;
        public TextView name;
        RelativeLayout imageContainer;
        View itemView;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
            imageContainer = view.findViewById(R.id.imageContainer);
            bgView = view.findViewById(R.id.bgView);
            // This field hides RecyclerView.ViewHolder.itemView but holds the same view, so both
            // references point to the row root.
            this.itemView = view;
        }
    }

    /**
     * This is a chain of separate if statements rather than else-if. Because the ids are distinct,
     * at most one branch runs for a given id. Ids with no branch, such as 21, 23 or 30 to 34,
     * change nothing. Most branches tint bgView white; ids 18, 20, 108 and 109 use colorAccent.
     */
    void setIcon(int id, MyViewHolder holder){
        if(id == 1){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext, R.color.white));
            holder.icon.setImageResource(R.drawable.ic_prepaid);
        }if(id == 2){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_postpaid);}
        if(id == 3){
            holder.icon.setImageResource(R.drawable.ic_dth);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }if(id == 4){
            holder.icon.setImageResource(R.drawable.ic_landline);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }if(id == 5){
            holder.icon.setImageResource(R.drawable.ic_electricity);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));

        }if(id == 6){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_gas_pipeline);
        }if(id == 7){
            // Ids 7 to 13 and 19 set red_circle and then immediately resource 0, so the icon ends
            // up empty. The bgView tint is not touched for these ids.
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 8){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 9){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 10){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 11){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 12){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 13){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 14){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_money_transfer);
        }if(id == 15){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.dmr_charge);
        }if(id == 16){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_broadband);
        }if(id == 17){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_water);
        }if(id == 18){
            // Here, as in several later branches, the icon is set before the tint. The two calls
            // touch different views, so their order has no effect.
            holder.icon.setImageResource(R.drawable.ic_train);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.colorAccent));
        }if(id == 19){
            holder.icon.setImageResource(R.drawable.red_circle);
            holder.icon.setImageResource(0);
        }if(id == 20){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.colorAccent));
            holder.icon.setImageResource(R.drawable.service_guarantee);
        }
        if(id ==22){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_aeps);
        }
        if(id ==24){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_psa);
        }
        if(id ==25){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_loan_repayment);
        }
        if(id ==26){//lpg cylinder
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_gas_cylinder);
        }
        if(id ==27){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_life_insurance);
        }
        if(id ==28){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_bike_insurance);
        }
        if(id ==29){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_car_insurance);
        }
        if(id ==35){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.hd_box);
        }
        if(id ==36){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.sd_box);
        }
        if(id ==37){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_add_money);
        }
        if(id ==38){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_fastag);
        }
        if(id ==39){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_cable_tv);

        }
        if(id ==49){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_health_insurance);
        }
        if(id ==100){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.ic_payment_request);
        }
        if(id ==101){
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
            holder.icon.setImageResource(R.drawable.recharge_report);
        }
        if(id ==102){
            holder.icon.setImageResource(R.drawable.ledger_report);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==103){
            // fund_order is shared by 103 and 109, which differ only in tint. Likewise 106 and 107
            // share fund_debit_credit, and 110 and 113 share commison_slab.
            holder.icon.setImageResource(R.drawable.fund_order);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==104){
            holder.icon.setImageResource(R.drawable.dispute);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==105){
            holder.icon.setImageResource(R.drawable.dmr_report);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==106){
            holder.icon.setImageResource(R.drawable.fund_debit_credit);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==107){
            holder.icon.setImageResource(R.drawable.fund_debit_credit);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==108){
            holder.icon.setImageResource(R.drawable.daybook);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.colorAccent));
        }
        if(id ==109){
            holder.icon.setImageResource(R.drawable.fund_order);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.colorAccent));
        }
        if(id ==110){
            holder.icon.setImageResource(R.drawable.commison_slab);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==111){
            holder.icon.setImageResource(R.drawable.create_user);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        // Placed between 111 and 112, but since each branch tests a different id, the order of the
        // branches does not change the result.
        if(id ==116){
            holder.icon.setImageResource(R.drawable.create_fos);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==112){
            holder.icon.setImageResource(R.drawable.userlist);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==113){
            holder.icon.setImageResource(R.drawable.commison_slab);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==114){
            holder.icon.setImageResource(R.drawable.wtr_report);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==115){
            holder.icon.setImageResource(R.drawable.aeps_report);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==119){
            holder.icon.setImageResource(R.drawable.dth_subs_report);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
        if(id ==121){
            holder.icon.setImageResource(R.drawable.package_upgrade);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }
    }
    /**
     * Maps a group's parent id to its icon, tinting the background white in each of its three
     * branches. Any other parent id leaves the holder as it was.
     */
    void setParentIcon(int id, MyViewHolder holder){
        if(id == 11){
            holder.icon.setImageResource(R.drawable.bill_payment);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }if(id == 19){
            holder.icon.setImageResource(R.drawable.ic_vehicle_insurance);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }if(id == 30){
            holder.icon.setImageResource(R.drawable.ic_dth_connection);
            ViewCompat.setBackgroundTintList(holder.bgView, ContextCompat.getColorStateList(mContext,  R.color.white));
        }

    }
}
