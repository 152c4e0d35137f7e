/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * moves a position from one coordinate to another; each frame reports (start, current).
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.geometry.FMMapCoord;

public class FMValueAnimation extends FMAnimation {
    private FMMapCoord from;
    private FMMapCoord to;

    FMValueAnimation(String name) {
        super(name);
    }

    public void ofPosition(FMMapCoord from, FMMapCoord to) {
        this.from = from.clone();
        this.to = to.clone();
    }

    @Override
    protected void onFrame(float f) {
        if (listener != null && from != null) {
            listener.updateAnimationFrame(name, from, new FMMapCoord(from.x + (to.x - from.x) * f,
                    from.y + (to.y - from.y) * f, from.z + (to.z - from.z) * f));
        }
    }
}
