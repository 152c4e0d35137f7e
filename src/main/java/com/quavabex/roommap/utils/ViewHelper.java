package com.quavabex.roommap.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLocationMarker;

/**
 * Static helpers for view lookup and map marker construction.
 */
public class ViewHelper {

    /**
     * get view by id, and cast to correspond type.
     *
     * @param activity activity which layout include view.
     * @param viewId   view id.
     * @param <T>      view type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(Activity activity, int viewId) {
        // The cast is unchecked because of erasure. A wrong T fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) activity.findViewById(viewId);
    }


    /**
     * get view by id, and cast to correspond type.
     *
     * @param view   view which contains the target view.
     * @param viewId view id.
     * @param <T>    view type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     * 添加点击事件
     *
     * @param activity       activity which layout include view.
     * @param viewId         view id.
     * @param onClickListener 点击事件监听
     *
     */
    public static void setViewClickListener(Activity activity, int viewId, View.OnClickListener onClickListener) {
        // Throws NullPointerException if the layout has no view with this id.
        getView(activity, viewId).setOnClickListener(onClickListener);
    }

    /**
     * 设置TextView的 text
     *
     * @param activity       activity which layout include view.
     * @param viewId         view id.
     * @param text           text
     *
     */
    public static void setViewText(Activity activity, int viewId, String text) {
        TextView textView = getView(activity, viewId);
        textView.setText(text);
    }


    /**
     * 选择条件 监听
     *
     * @param activity       activity which layout include view.
     * @param viewId         view id.
     * @param onCheckedChangeListener  选中状态监听
     *
     */
    public static void setViewCheckedChangeListener(Activity activity, int viewId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {

        // The view must be a CheckBox; any other type fails at this assignment.
        CheckBox checkBox=getView(activity, viewId);
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 设置view 的显示隐藏
     *
     * @param activity       activity which layout include view.
     * @param viewId         view id.
     * @param visibility:可见   /不可见GONE
     *
     */
    public static void setViewVisibility(Activity activity, int viewId, int visibility) {
        getView(activity, viewId).setVisibility(visibility);
    }


    public static FMImageMarker buildImageMarker(Resources resources, FMMapCoord fmMapCoord, int img) {
        // 资源图片 转成 Bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(resources, img);
        // 标注对象
        FMImageMarker marker = new FMImageMarker(fmMapCoord, bitmap);
        // Marker size is fixed at 90 by 90 regardless of the bitmap's size.
        marker.setMarkerWidth(90);
        marker.setMarkerHeight(90);
        // Draws the image above the node model instead of centred on the coordinate.
        marker.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_MODEL_ABOVE);
        return marker;
    }


    /**
     * 创建定位点
     */
    public static FMLocationMarker buildLocationMarker(int groupId, FMMapCoord fmMapCoord,float  angle) {
        // The marker belongs to the given group and is positioned at fmMapCoord within it.
        FMLocationMarker fmLocationMarker = new FMLocationMarker(groupId, fmMapCoord);
         // Both images are loaded by name from the app's assets folder, so these files must exist
         // there.
         fmLocationMarker.setActiveImageFromAssets("active.png");
         fmLocationMarker.setStaticImageFromAssets("static.png");
         fmLocationMarker.setMarkerWidth(90);
         fmLocationMarker.setMarkerHeight(90);
         // Rotation applied to the location marker, taken from the caller's heading.
         fmLocationMarker.setAngle(angle);
        return fmLocationMarker;
    }
}
