/*
 * Item decoration that pads each RecyclerView item on two sides.
 */
package com.quavabex.roommap.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels after every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom are set, for every item including the last. Left and top stay 0,
        // so the first column and the first row touch the edges.
        outRect.right = space;
        outRect.bottom = space;
    }
}
