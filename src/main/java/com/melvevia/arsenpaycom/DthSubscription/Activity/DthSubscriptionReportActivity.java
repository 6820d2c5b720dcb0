package com.melvevia.arsenpaycom.DthSubscription.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class DthSubscriptionReportActivity extends AppCompatActivity {
}
