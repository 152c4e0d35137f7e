/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * the reader of its map data file, a plain UTF-8 text file at
 * FMMapHttpDataManager.getFMMapFilePath(mapId) = <FMMapSDK cache dir>map/<mapId>/<mapId>.fmap.
 *
 * Format: one record a line, fields separated by '|'; empty lines and lines starting with '#' are
 * skipped; coordinates are metres (x east, y north):
 *   version|<int>
 *   floor|<groupId>|<floor name>                                (floors in display order, ids from 1)
 *   model|<FID>|<groupId>|<type>|<x>|<y>|<name>|<ename>         (x, y: the model's centre)
 * Models of type 100000 and above are facilities (found by FMSearchFacilityByCircleRequest); the
 * router changes floors at facilities of type 200004 (lift, 直升电梯), 200003 (escalator, 手扶电梯)
 * or 200005 (stair, 步行梯).
 */
package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FMMapFile {
    public int version;
    public final ArrayList<FMGroupInfo> groups = new ArrayList<>();
    public final ArrayList<FMModel> models = new ArrayList<>();

    public static FMMapFile read(String path) throws IOException {
        FMMapFile map = new FMMapFile();
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            n++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            try {
                if (f[0].equals("version")) {
                    map.version = Integer.parseInt(f[1]);
                } else if (f[0].equals("floor")) {
                    map.groups.add(new FMGroupInfo(Integer.parseInt(f[1]), f[2]));
                } else if (f[0].equals("model")) {
                    map.models.add(new FMModel(f[1], f[6], f[7], Integer.parseInt(f[3]), Integer.parseInt(f[2]),
                            new FMMapCoord(Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
                } else {
                    throw new IOException("unknown record");
                }
            } catch (RuntimeException e) {
                throw new IOException(path + ":" + n + ": bad line: " + line);
            }
        }
        return map;
    }

    public String groupName(int groupId) {
        for (FMGroupInfo g : groups) {
            if (g.getGroupId() == groupId) {
                return g.getGroupName();
            }
        }
        return "";
    }
}
