/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * searches the models of a map data file (see FMMapFile), by map id or path; the answers come in
 * the request's rank order.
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
import java.util.Collections;
import java.util.Comparator;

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

    public ArrayList<FMSearchResult> executeFMSearchRequest(final FMSearchRequest request) {
        ArrayList<FMModel> found = new ArrayList<>();
        for (FMModel model : data.models) {
            if (request.matches(model)) {
                found.add(model);
            }
        }
        Collections.sort(found, new Comparator<FMModel>() {
            @Override
            public int compare(FMModel a, FMModel b) {
                return Double.compare(request.rank(a), request.rank(b));
            }
        });
        ArrayList<FMSearchResult> results = new ArrayList<>();
        for (FMModel model : found) {
            FMSearchResult result = new FMSearchResult();
            result.put("FID", model.getFID());
            result.put("groupId", model.getGroupId());
            result.put("name", model.getName());
            results.add(result);
        }
        return results;
    }

    public String getGroupName(int groupId) {
        return data.groupName(groupId);
    }
}
