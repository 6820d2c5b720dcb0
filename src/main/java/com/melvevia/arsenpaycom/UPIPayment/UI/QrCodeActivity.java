package com.melvevia.arsenpaycom.UPIPayment.UI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class QrCodeActivity extends AppCompatActivity {
}
