/* Stand-in for the WN ad SDK's WNAdDownloadListener (not served by any registry): the callbacks the project calls. */
package com.pelridex.sdk;

public interface WNAdDownloadListener {
    void onDownloadStarted(long totalBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadFailed(String fileName, String appName);
}
