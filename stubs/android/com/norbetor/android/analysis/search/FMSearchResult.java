/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * one search hit, keyed "FID", "groupId" (Integer), "name".
 */
package com.norbetor.android.analysis.search;

import java.util.HashMap;

public class FMSearchResult extends HashMap<String, Object> {
}
