/*
 * Caller-facing result of NetworkManager: the raw Message on failure, otherwise unwrapped JSON or
 * error text.
 */
package com.elmelio.library.google.admob.business.network;

import android.os.Message;

public interface NetworkCallback {
    void onStart();

    void onMessage(Message message);

    void onSuccess(String data);

    void onError(String data);
}
