package com.melvevia.arsenpaycom.PSA.UI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class PanApplicationActivity extends AppCompatActivity {
}
