package com.melvevia.arsenpaycom.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class RechargeHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
