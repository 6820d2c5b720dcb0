/*
 * Supplies a ViewPager with one page per Banners entry, each an inflated pager_item layout whose
 * ImageView Glide fills from that entry's resource URL. instantiateItem adds the page view to the
 * container and returns the same view as the page key, which is why isViewFromObject compares by
 * equality and destroyItem can cast the key back to a View and remove it.
 */
package com.melvevia.arsenpaycom.Fragments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.arsenpaycom.Api.Object.Banners;
import com.melvevia.arsenpaycom.R;

import java.util.ArrayList;

public class AdapterForBanner extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<Banners> imageList;
    int bannerData[];


    public AdapterForBanner(Context context, ArrayList<Banners> images) {
        this.context = context;
        this.imageList = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // imageList must be non-null; an empty list shows no pages.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the view is added by hand below and returned as the
        // page key.
        View imageLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_item, container, false);

        final ImageView imageView = imageLayout
                .findViewById(R.id.imageView);

        // Glide is bound to the constructor's context and loads in the background, so the image
        // can appear after the page is already in the container.
        Glide.with(context).load(imageList.get(position).getResourceUrl()).into(imageView);
        container.addView(imageLayout);
        return imageLayout;
    }
}
