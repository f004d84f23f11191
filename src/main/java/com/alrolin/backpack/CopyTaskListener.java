/*
 * Callbacks through which AssetCopyTask reports start, percentage progress and finish to its host
 * activity.
 */
package com.alrolin.backpack;

public interface CopyTaskListener {
    void onSignal(int signalCode);

    void onProgress(int progress);

    void onTaskStart();

    void onTaskFinish();
}
