/*
 * Builds the title row in code: a left image, a weighted title that takes the free width, and a
 * row of action images on the right. addAction creates one ImageView per ImageAction, tags it with
 * that action and routes its click to performAction. getViewByAction finds the view again through
 * that tag. Actions added later sit further to the right.
 */
package com.quavabex.roommap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.utilsibrary.utils.UiUtil;

/**
 * Title row: a left image, the title in the middle and image actions on the right.
 */
public class TitleBar extends LinearLayout {
    private final ImageView leftImage;
    private final TextView titleText;
    private final LinearLayout actions;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Minimum height of 48 dp, converted with UiUtil.dip2Px; the icons are 30 dp.
        setMinimumHeight(UiUtil.dip2Px(context, 48));
        int pad = UiUtil.dip2Px(context, 8);
        setPadding(pad, 0, pad, 0);
        leftImage = new ImageView(context);
        addView(leftImage, new LayoutParams(UiUtil.dip2Px(context, 30), UiUtil.dip2Px(context, 30)));
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(18);
        // Zero width with weight 1 lets the title fill whatever the icons leave, centred in that
        // space.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actions = new LinearLayout(context);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public View addAction(final ImageAction action) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.getDrawable());
        // The tag ties the view to this action object. ImageAction does not override equals, so
        // the lookup matches only the same instance.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        actions.addView(view, new LayoutParams(UiUtil.dip2Px(getContext(), 30), LayoutParams.MATCH_PARENT));
        return view;
    }

    public View getViewByAction(ImageAction action) {
        // Returns null when this action was never added.
        return actions.findViewWithTag(action);
    }

    /**
     * Subclasses supply the click behaviour; the drawable id is fixed at construction.
     */
    public abstract static class ImageAction {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        public int getDrawable() {
            return mDrawable;
        }

        public abstract void performAction(View view);
    }
}
