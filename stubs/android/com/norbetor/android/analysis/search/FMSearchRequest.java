/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * a search over the models of the map data file.
 */
package com.norbetor.android.analysis.search;

import com.norbetor.android.map.marker.FMModel;

public abstract class FMSearchRequest {

    public abstract boolean matches(FMModel model);

    /**
     * Where a match stands among the answers, lowest first (here: all equal, map-file order).
     */
    public double rank(FMModel model) {
        return 0;
    }
}
