/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * searches the models of a map data file (see FMMapFile), by map id or path.
 */
package com.norbetor.android.analysis.search;

import com.norbetor.android.data.FMMapHttpDataManager;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.FMMapFile;
import com.norbetor.android.map.marker.FMModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class FMSearchAnalyser {
    private final FMMapFile data;

    private FMSearchAnalyser(FMMapFile data) {
        this.data = data;
    }

    public static FMSearchAnalyser getFMSearchAnalyserById(String mapId)
            throws FileNotFoundException, FMObjectException {
        return getFMSearchAnalyserByPath(FMMapHttpDataManager.getFMMapFilePath(mapId));
    }

    public static FMSearchAnalyser getFMSearchAnalyserByPath(String path)
            throws FileNotFoundException, FMObjectException {
        if (!new File(path).exists()) {
            throw new FileNotFoundException("can't find the map...");
        }
        try {
            return new FMSearchAnalyser(FMMapFile.read(path));
        } catch (IOException e) {
            throw new FMObjectException(FMSearchAnalyser.class, e.getMessage());
        }
    }

    public ArrayList<FMSearchResult> executeFMSearchRequest(FMSearchRequest request) {
        ArrayList<FMSearchResult> results = new ArrayList<>();
        for (FMModel model : data.models) {
            if (request.matches(model)) {
                FMSearchResult result = new FMSearchResult();
                result.put("FID", model.getFID());
                result.put("groupId", model.getGroupId());
                result.put("name", model.getName());
                results.add(result);
            }
        }
        return results;
    }

    public String getGroupName(int groupId) {
        return data.groupName(groupId);
    }
}
