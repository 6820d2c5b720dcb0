package com.melvevia.arsenpaycom.PSA.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class PanApplicationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
