/*
 * Stand-in for the indoor map engine's floor control widget, which cannot be had: a plain column
 * with a floor-mode switch on top and the map's floors below it (highest first, at most
 * maxItemCount shown around the selected one). Tapping a floor asks the listener and selects it
 * when accepted; in an FMMapView it also follows the floor the map focuses; tapping the switch toggles single/multi floor mode and reports it.
 */
package com.norbetor.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMMapInfo;

import java.util.ArrayList;

public class FMFloorControllerComponent extends LinearLayout {

    public enum FMFloorMode {
        SINGLE, MULTI
    }

    public interface OnFMFloorControllerComponentListener {
        void onSwitchFloorMode(View view, FMFloorMode floorMode);

        boolean onItemSelected(int groupId, String groupName);
    }

    public static class FloorData extends FMGroupInfo {
        FloorData(int groupId, String groupName) {
            super(groupId, groupName);
        }
    }

    private final TextView modeView;
    private final ArrayList<FloorData> floors = new ArrayList<>();
    private final ArrayList<TextView> items = new ArrayList<>();
    private OnFMFloorControllerComponentListener listener;
    private FMFloorMode floorMode = FMFloorMode.SINGLE;
    private int maxItemCount = Integer.MAX_VALUE;
    private int selectedColor = Color.BLUE;
    private int selectedPosition = -1;

    public FMFloorControllerComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        modeView = item("");
        modeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFloorMode(floorMode == FMFloorMode.SINGLE ? FMFloorMode.MULTI : FMFloorMode.SINGLE);
                if (listener != null) {
                    listener.onSwitchFloorMode(FMFloorControllerComponent.this, floorMode);
                }
            }
        });
        setFloorMode(floorMode);
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 16, 24, 16);
        addView(view);
        return view;
    }

    public void setOnFMFloorControllerComponentListener(OnFMFloorControllerComponentListener listener) {
        this.listener = listener;
    }

    public void setMaxItemCount(int count) {
        maxItemCount = count;
        refresh();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public void setFloorMode(FMFloorMode mode) {
        floorMode = mode;
        modeView.setText(mode == FMFloorMode.SINGLE ? "单层" : "多层");
    }

    public void setFloorDataFromFMMapInfo(FMMapInfo info, int groupId) {
        for (TextView view : items) {
            removeView(view);
        }
        floors.clear();
        items.clear();
        ArrayList<FMGroupInfo> groups = info.getGroups();
        for (int i = groups.size() - 1; i >= 0; i--) {
            final int position = floors.size();
            floors.add(new FloorData(groups.get(i).getGroupId(), groups.get(i).getGroupName()));
            TextView view = item(groups.get(i).getGroupName());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloorData floor = floors.get(position);
                    if (listener == null || listener.onItemSelected(floor.getGroupId(), floor.getGroupName())) {
                        selectedPosition = position;
                        refresh();
                    }
                }
            });
            items.add(view);
            if (groups.get(i).getGroupId() == groupId) {
                selectedPosition = position;
            }
        }
        refresh();
    }

    public FloorData getFloorData(int position) {
        return floors.get(position);
    }

    /**
     * Selects the floor with this group id (called by the FMMapView holding the control).
     */
    public void setSelectedGroupId(int groupId) {
        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).getGroupId() == groupId) {
                selectedPosition = i;
            }
        }
        refresh();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void refresh() {
        int first = Math.max(0, Math.min(selectedPosition - maxItemCount / 2, items.size() - maxItemCount));
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == selectedPosition ? selectedColor : Color.DKGRAY);
            items.get(i).setVisibility(i >= first && i - first < maxItemCount ? VISIBLE : GONE);
        }
    }
}
