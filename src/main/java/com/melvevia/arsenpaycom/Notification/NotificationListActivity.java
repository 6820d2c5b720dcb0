/*
 * Lists the user's notifications and marks the unread ones read. onCreate wires a list view to an
 * adapter that shares the notifications field, then loadNotifications fetches the list. Its
 * success callback refills that list, refreshes the view and the empty label, and sends the unread
 * ids to markRead. markRead adds the server's marked count to markedCount, and finish returns that
 * count to the caller.
 */
package com.melvevia.arsenpaycom.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.arsenpaycom.Api.Object.NotificationItem;
import com.melvevia.arsenpaycom.Api.Response.NotificationResponse;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.UtilMethods;
import com.melvevia.arsenpaycom.usefull.CustomLoader;

import java.util.ArrayList;

/**
 * The user's notifications. The unread ones are marked read through the API;
 * leaving hands back RESULT_OK with "Notification_Count", how many were marked, which the
 * dashboards take off their badge.
 */
public class NotificationListActivity extends AppCompatActivity {
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<NotificationItem> notifications = new ArrayList<>();
    /**
     * Sum of the marked counts from each ReadNotifications reply; it stays 0 until a reply
     * arrives.
     */
    private int markedCount = 0;
    private NotificationAdapter adapter;
    private TextView emptyView;
    private CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ListView listView = findViewById(R.id.lv_notifications);
        emptyView = findViewById(R.id.tv_notificationEmpty);
        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);
        loadNotifications();
    }

    private void loadNotifications() {
        // Without a network, an error dialog is shown and the loader never opens.
        if (!UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        UtilMethods.INSTANCE.NotificationList(this, loader, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object o) {
                NotificationResponse response = (NotificationResponse) o;
                // Cleared first so a reply replaces the old list rather than adding to it; a null
                // list from the server leaves it empty.
                notifications.clear();
                if (response.getNotifications() != null)
                    notifications.addAll(response.getNotifications());
                // Example: items with ids 4, 7 and 9, where only 7 is read, give unread [4, 9].
                ArrayList<Integer> unread = new ArrayList<>();
                for (NotificationItem item : notifications) {
                    if (!item.isRead()) {
                        unread.add(item.getId());
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                // No read request is sent when every item is already read.
                if (!unread.isEmpty())
                    markRead(unread);
            }
        });
    }

    private void markRead(ArrayList<Integer> ids) {
        // The null loader means marking runs with no progress shown.
        UtilMethods.INSTANCE.ReadNotifications(this, ids, null, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object o) {
                markedCount += ((NotificationResponse) o).getMarked();
            }
        });
    }

    /**
     * Back ends here, so the count always goes back.
     */
    @Override
    public void finish() {
        // The result must be set before super.finish, or the caller does not receive it.
        setResult(RESULT_OK, new Intent().putExtra("Notification_Count", markedCount));
        super.finish();
    }

    private class NotificationAdapter extends ArrayAdapter<NotificationItem> {

        NotificationAdapter() {
            super(NotificationListActivity.this, R.layout.item_notification, notifications);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; only a fresh one is inflated.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_notification, parent, false);
            NotificationItem item = getItem(position);
            TextView title = view.findViewById(R.id.tv_notificationTitle);
            TextView message = view.findViewById(R.id.tv_notificationMessage);
            TextView date = view.findViewById(R.id.tv_notificationDate);
            title.setText(item.getTitle());
            message.setText(item.getMessage());
            date.setText(item.getEntryDate());
            return view;
        }
    }
}
