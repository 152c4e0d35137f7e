/*
 * Download callbacks: progress against the total, then either the completed path or the failed
 * path with an error code.
 */
package com.norbetor.android.data;

/**
 * 下载进度回调
 */
public interface OnFMDownloadProgressListener {

    void onProgress(long progress, long total);

    void onCompleted(String path);

    void onFailure(String path, int errorCode);
}
