package com.alrolin.backpack;

/**
 * Callbacks from AssetCopyTask. onProgress gets 0–100 for the current file.
 */
public interface CopyTaskListener {
    void onSignal(int i);

    public void onProgress(int i);

    void onTaskStart();

    void onTaskFinish();
}
