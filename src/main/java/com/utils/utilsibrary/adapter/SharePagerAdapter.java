/*
 * Pages a fixed list of ready-made views for a ViewPager: each page is the list entry at its
 * position, added to the container when instantiated and removed when destroyed, and the view
 * object itself serves as the page key.
 */
package com.utils.utilsibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SharePagerAdapter extends PagerAdapter {

    private List<View> views;

    public SharePagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
