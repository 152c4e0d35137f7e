/*
 * Process-wide registry that maps a map id to its navigation analyser. get and put synchronize on
 * the single instance, so several threads can share it.
 */
package com.norbetor.android.analysis.navi;

import java.util.HashMap;

/**
 * 每个地图id一个导航分析对象
 */
class FMNaviAnalyserCache {

    private static final FMNaviAnalyserCache instance = new FMNaviAnalyserCache();

    private final HashMap<String, FMNaviAnalyser> analysers = new HashMap<>();

    static FMNaviAnalyserCache getFMNaviAnalyserCache() {
        return instance;
    }

    /**
     * Returns null when no analyser was put for this id.
     */
    synchronized FMNaviAnalyser get(String mapId) {
        return analysers.get(mapId);
    }

    /**
     * Keyed by the analyser's own map id, so a second analyser for the same id replaces the first.
     */
    synchronized void put(FMNaviAnalyser analyser) {
        analysers.put(analyser.getMapId(), analyser);
    }
}
