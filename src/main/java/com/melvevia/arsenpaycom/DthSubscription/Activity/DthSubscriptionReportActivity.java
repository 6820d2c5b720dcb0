package com.melvevia.arsenpaycom.DthSubscription.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class DthSubscriptionReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
