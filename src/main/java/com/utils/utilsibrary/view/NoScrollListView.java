/*
 * A ListView that measures tall enough for all its rows, so it never scrolls on its own.
 */
package com.utils.utilsibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
   * 功能：不带滚动拉条的ListView
   */

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按全部内容展开测量
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the spec's 30 size bits, so AT_MOST sets no real limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
