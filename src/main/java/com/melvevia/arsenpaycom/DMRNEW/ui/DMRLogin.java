package com.melvevia.arsenpaycom.DMRNEW.ui;

import androidx.fragment.app.Fragment;

/**
 * The money-transfer entry that HomeFragment swaps in when DMT does not run through the pipe.
 */
public class DMRLogin extends Fragment {
}
