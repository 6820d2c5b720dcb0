package com.melvevia.arsenpaycom.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class FundOrderPendingActivity extends AppCompatActivity {
}
