/*
 * Stores and reads one search-history string in preferences under the MapBaseConfig key, using the
 * Context given at construction.
 */
package com.quavabex.roommap.config;

import android.content.Context;

import com.utils.utilsibrary.utils.PreferencesUtils;

public class MapLocalDao {
    private Context mContext;

    public MapLocalDao(Context context) {
        mContext = context;
    }

    /**
     * 保存所有搜索事件
     *
     * @param content 搜索的内容
     */
    public void saveSearchHistory(String content) {
        try {
            // Overwrites the whole stored value, so callers must pass the full history rather than
            // one new entry.
            PreferencesUtils.putString(mContext, MapBaseConfig.SEARCH_HISTORY_LIST, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取搜索历史记录
     */
    public String getSearchHistory() {
        return PreferencesUtils.getString(mContext, MapBaseConfig.SEARCH_HISTORY_LIST);
    }

}
