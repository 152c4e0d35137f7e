/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a tap on a model or marker of a layer.
 */
package com.norbetor.android.map.event;

import com.norbetor.android.map.marker.FMNode;

public interface OnFMNodeListener {

    boolean onClick(FMNode node);

    boolean onLongPress(FMNode node);
}
