/*
 * Banner pager adapter that takes the images first and the context second, then passes them to
 * AdapterForBanner in that class's own order.
 */
package com.melvevia.arsenpaycom.Fragments;

import android.content.Context;

import com.melvevia.arsenpaycom.Api.Object.Banners;
import com.melvevia.arsenpaycom.Fragments.Adapter.AdapterForBanner;

import java.util.ArrayList;

/**
 * The banner pager under the name the home fragments use, with their argument order.
 */
public class CustomPagerAdapter extends AdapterForBanner {

    public CustomPagerAdapter(ArrayList<Banners> images, Context context) {
        super(context, images);
    }
}
