package com.dorvezo.bookfree.callback;

/**
 * Progress of a file download: onStart with the total size, onProgress with the bytes done so far
 * and the total, onFinish once the file is complete, onFail once it has stopped short and its
 * partial file is removed.
 */
public interface DownloadHttpResponseCallback {

    void onStart(int total);

    void onProgress(int progress, int total);

    void onFinish();

    void onFail();
}
