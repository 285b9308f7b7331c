/*
 * Callbacks from DownloadFile giving download progress and the final path or error text.
 */
package com.obneria.hca.Utils;

public interface FileDownloadCompletedListener {
    void onDownloadDone(String value);

    void onProgressUpdate(String progress);
}
