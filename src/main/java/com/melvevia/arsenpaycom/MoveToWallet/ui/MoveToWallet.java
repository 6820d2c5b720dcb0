package com.melvevia.arsenpaycom.MoveToWallet.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class MoveToWallet extends AppCompatActivity {
}
