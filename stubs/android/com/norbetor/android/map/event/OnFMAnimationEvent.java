/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * start and end of a map animation.
 */
package com.norbetor.android.map.event;

public interface OnFMAnimationEvent {

    void onAnimationStart();

    void onAnimationEnd();
}
