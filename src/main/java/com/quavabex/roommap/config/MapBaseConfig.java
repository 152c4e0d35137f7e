/*
 * Shared map-module constants: a market ID, paging start and size, the search-history preferences
 * key, and map ID and key.
 */
package com.quavabex.roommap.config;

public class MapBaseConfig {
    public static String FAKE_MARKETID = "218";
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 10;
    public static String SEARCH_HISTORY_LIST = "SEARCH_HISTORY_LIST";

    public static String LOCATION_MAP_ID = "hshbj";
    public static String LOCATION_KEY = "YOUR_NORBETOR_KEY";
}
