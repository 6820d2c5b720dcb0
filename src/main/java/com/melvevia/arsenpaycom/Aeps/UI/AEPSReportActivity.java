package com.melvevia.arsenpaycom.Aeps.UI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class AEPSReportActivity extends AppCompatActivity {
}
