/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * called before and after the focused or displayed floors change.
 */
package com.norbetor.android.map.event;

public interface OnFMSwitchGroupListener {

    void beforeGroupChanged();

    void afterGroupChanged();
}
