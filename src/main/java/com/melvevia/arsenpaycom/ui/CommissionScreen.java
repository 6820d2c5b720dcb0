package com.melvevia.arsenpaycom.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class CommissionScreen extends AppCompatActivity {
}
