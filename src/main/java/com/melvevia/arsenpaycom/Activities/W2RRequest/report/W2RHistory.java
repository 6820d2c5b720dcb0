package com.melvevia.arsenpaycom.Activities.W2RRequest.report;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A destination screen: opens with its label.
 */
public class W2RHistory extends AppCompatActivity {
}
