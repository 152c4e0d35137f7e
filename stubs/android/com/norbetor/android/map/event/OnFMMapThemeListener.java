/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the theme of an opened map is ready.
 */
package com.norbetor.android.map.event;

public interface OnFMMapThemeListener {

    void onSuccess(String themeId);

    void onFailure(String msg, int code);
}
