/*
 * Stand-in for the AEPS SDK's DashboardActivity (org.egram.aepslib). The real SDK drives a
 * biometric fingerprint device and the bank's AEPS switch; neither is served here. This screen
 * only shows the BC id it was started with and, when the user leaves, hands back a non-OK result
 * saying that no biometric device is attached. It never makes up a transaction.
 */
package org.egram.aepslib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DashboardActivity extends AppCompatActivity {
    private static final String NO_DEVICE_MESSAGE = "No biometric device is attached.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView bcIdView = new TextView(this);
        bcIdView.setTextSize(18);
        bcIdView.setText("BC Id: " + getIntent().getStringExtra("BcId"));
        layout.addView(bcIdView);

        TextView messageView = new TextView(this);
        messageView.setTextSize(16);
        messageView.setPadding(0, padding, 0, padding);
        messageView.setText(NO_DEVICE_MESSAGE);
        layout.addView(messageView);

        Button closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(closeButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);

        // Set now, so that however the user leaves (Close, Back, Up) the caller gets this answer.
        Intent result = new Intent();
        result.putExtra("StatusCode", "009");
        result.putExtra("Message", NO_DEVICE_MESSAGE);
        result.putExtra("TransactionType", "");
        result.putExtra("Response", "[]");
        setResult(RESULT_CANCELED, result);
    }
}
