/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a layer of nodes on one floor (group 0: every floor), with the listener that hears taps on them.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.event.OnFMNodeListener;
import com.norbetor.android.map.marker.FMNode;

import java.util.ArrayList;

public abstract class FMLayer {
    protected final int groupId;
    protected final ArrayList<FMNode> nodes = new ArrayList<>();
    protected OnFMNodeListener nodeListener;

    protected FMLayer(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public ArrayList<FMNode> getAll() {
        return nodes;
    }

    public OnFMNodeListener getOnFMNodeListener() {
        return nodeListener;
    }

    public void setOnFMNodeListener(OnFMNodeListener listener) {
        nodeListener = listener;
    }

    protected void add(FMNode node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }
}
