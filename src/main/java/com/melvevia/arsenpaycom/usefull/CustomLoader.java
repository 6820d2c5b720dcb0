/*
 * Builds a dialog whose whole content is an indeterminate ProgressBar centred in a FrameLayout,
 * and clears the window background so the theme's translucency shows through.
 */
package com.melvevia.arsenpaycom.usefull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress spinner over a translucent window, shown while an API call runs. The callers pass a
 * translucent theme such as Theme_Translucent_NoTitleBar_Fullscreen.
 */
public class CustomLoader extends Dialog {

    public CustomLoader(Context context, int theme) {
        super(context, theme);
        FrameLayout content = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its own size in the middle rather
        // than stretched over the frame.
        content.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        // getWindow() can return null, so the check avoids a NullPointerException before the
        // background is made transparent.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
