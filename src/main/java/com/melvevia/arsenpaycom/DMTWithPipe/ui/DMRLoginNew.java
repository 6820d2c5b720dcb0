package com.melvevia.arsenpaycom.DMTWithPipe.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class DMRLoginNew extends AppCompatActivity {
}
