/*
 * Low-level callback for HttpRequestManager calls, where each stage delivers an Android Message.
 */
package com.elmelio.library.google.admob.business.network;

import android.os.Message;

public interface MessageCallback {
    void onStart();

    void onProgress(Message message);

    void onResponse(Message message);

    void onFailure(Message message);
}
