/*
 * Sends HTTP requests through HttpRequestManager and turns its raw Message replies into
 * NetworkCallback results. getInstance builds one shared instance, and request dispatches on the
 * RequestType value to get, post, put or delete. Each of those registers a MessageCallback that
 * applies the same envelope rule. A nonzero arg1 forwards the raw Message to onMessage. Otherwise
 * message.obj is parsed as a JSON object with an integer "code": code 0 with a "response" object
 * calls onSuccess with that object serialized, and every other outcome, including parse errors,
 * calls onError with text.
 */
package com.elmelio.library.google.admob.business.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.RequestBody;

public class NetworkManager {
    private Handler handler;

    /**
     * Runs only once, on the first getInstance, so HttpRequestManager is set up with the first
     * caller's context and a new AppCookieJar; contexts passed later are ignored.
     */
    private NetworkManager(Context context) {
        HttpRequestManager.getInstance().init(context,new AppCookieJar(context));
    }

    private static NetworkManager instance = null;

    /**
     * synchronized so that concurrent first calls still build a single instance.
     */
    public synchronized static NetworkManager getInstance(Context context) throws Exception {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the given certificates, each stored
     * under its index, so the third is stored as "2". Any exception prints its trace and yields
     * null.
     */
    private static SSLSocketFactory createSslSocketFactory(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store; KeyStore rejects setCertificateEntry
            // until it has been loaded.
            keyStore.load(null);
            int i = 0;
            for (InputStream certificate : certificates) {
                keyStore.setCertificateEntry(Integer.toString(i++), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        // Each stream is closed once its certificate is parsed, so callers must
                        // not reuse the streams.
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Null key managers mean no client certificate is offered; the trust managers come
            // from the key store built above.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void request(@NonNull RequestType requestType,
                        @NonNull String url,
                        @NonNull NetworkCallback callback,
                        final RequestBody requestBody,
                        boolean isProduction) {

        if (ObjectUtils.isNotNull(callback)) {
            // onStart fires here, before dispatch and before the null-callback guard in the verb
            // methods.
            callback.onStart();
        }

        // Dispatch compares the value strings; a type matching none of the four branches gets
        // onStart and nothing else. Only GET receives isProduction.
        if (RequestType.GET.value.equals(requestType.value)) {
            this.get(url, callback, requestBody, isProduction);
        } else if (RequestType.POST.value.equals(requestType.value)) {
            this.post(url, callback, requestBody);
        } else if (RequestType.PUT.value.equals(requestType.value)) {
            this.put(url, callback, requestBody);
        } else if (RequestType.DELETE.value.equals(requestType.value)) {
            this.delete(url, callback, requestBody);
        }
    }


    /**
     * With a null callback nothing is sent. HttpRequestManager reports back through the
     * MessageCallback below, which translates each Message into NetworkCallback calls.
     */
    protected void delete(String url, final NetworkCallback callback, final RequestBody requestBody) {
        if (ObjectUtils.isNull(callback)) {
            return;
        }

        HttpRequestManager.getInstance().deleteWithCallback(url, new MessageCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(Message message) {

            }

            @Override
            public void onResponse(final Message message) {
                // A nonzero arg1 skips parsing and hands the raw Message to onMessage.
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotNull(callback)) {
                        callback.onMessage(message);
                    }
                } else {
                    try {
                        // A null obj or malformed text ends in the catch below, so the caller gets
                        // onError with the exception message.
                        JSONObject jsonObject = JSON.parseObject(message.obj.toString());
                        final Integer code = jsonObject.getInteger("code");
                        // If "code" is absent, getInteger returns null, and unboxing it for == 0
                        // throws a NullPointerException, which is also reported through onError.
                        if (code == 0) {
                            if (ObjectUtils.isNotNull(callback)) {
                                JSON response = jsonObject.getJSONObject("response");
                                if (ObjectUtils.isNotNull(response)) {
                                    callback.onSuccess(response.toJSONString());
                                } else {
                                    // Example: {"code":0} with no "response" object gives
                                    // onError("0："), with a full-width colon and empty detail.
                                    callback.onError(code + "：");
                                }
                            }
                        } else {
                            // Example: {"code":3,"detail":"expired"} gives onError("3：expired"); a
                            // missing detail gives "3：null".
                            final String detail = jsonObject.getString("detail");
                            if (ObjectUtils.isNotNull(callback)) {
                                callback.onError(code + "：" + detail);
                            }
                        }
                    } catch (Exception e) {
                        if (ObjectUtils.isNotNull(callback)) {
                            callback.onError(e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Message message) {
                // Transport failures reach the caller the same way as a nonzero arg1: the raw
                // Message goes to onMessage.
                callback.onMessage(message);
            }
        }, requestBody);
    }

    /**
     * requestBody is accepted but not forwarded; the GET call receives isProduction instead.
     */
    protected void get(String url, final NetworkCallback callback, final RequestBody requestBody, boolean isProduction) {
        if (ObjectUtils.isNull(callback)) {
            return;
        }

        HttpRequestManager.getInstance().getWithCallback(url, new MessageCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(Message message) {

            }

            @Override
            public void onResponse(final Message message) {
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotNull(callback)) {
                        callback.onMessage(message);
                    }
                } else {
                    try {
                        // Same envelope handling as delete, except that success passes
                        // response.toString() rather than toJSONString().
                        JSONObject jsonObject = JSON.parseObject(message.obj.toString());
                        final Integer code = jsonObject.getInteger("code");
                        if (code == 0) {
                            // Logged only on the success path, before the response object is
                            // checked.
                            AdsLogger.debug("requestGet 请求成功 返回正确数据");
                            if (ObjectUtils.isNotNull(callback)) {
                                JSON response = jsonObject.getJSONObject("response");
                                if (ObjectUtils.isNotNull(response)) {
                                    callback.onSuccess(response.toString());
                                } else {
                                    callback.onError(code + "：");
                                }
                            }
                        } else {
                            final String detail = jsonObject.getString("detail");
                            if (ObjectUtils.isNotNull(callback)) {
                                callback.onError(code + "：" + detail);
                            }
                        }
                    } catch (Exception e) {
                        // Only GET logs the exception text at debug level before reporting it.
                        AdsLogger.debug(e.toString());
                        if (ObjectUtils.isNotNull(callback)) {
                            callback.onError(e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Message message) {
                callback.onMessage(message);
            }
        }, isProduction);
    }

    /**
     * Skipped when callback is null. Responses are unwrapped as in delete, with
     * response.toJSONString() passed on success.
     */
    protected void post(String url, final NetworkCallback callback, final RequestBody requestBody) {
        if (ObjectUtils.isNull(callback)) {
            return;
        }

        HttpRequestManager.getInstance().postWithCallback(url, new MessageCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(Message message) {

            }

            @Override
            public void onResponse(Message message) {
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotNull(callback)) {
                        callback.onMessage(message);
                    }
                } else {
                    try {
                        JSONObject jsonObject = JSON.parseObject(message.obj.toString());
                        final Integer code = jsonObject.getInteger("code");
                        if (code == 0) {
                            // Debug log on success, as in get; put and delete log nothing at this
                            // point.
                            AdsLogger.debug("requestPost 请求成功 返回正确数据");
                            if (ObjectUtils.isNotNull(callback)) {
                                JSON response = jsonObject.getJSONObject("response");
                                if (ObjectUtils.isNotNull(response)) {
                                    callback.onSuccess(response.toJSONString());
                                } else {
                                    callback.onError(code + "：");
                                }
                            }
                        } else {
                            final String detail = jsonObject.getString("detail");
                            if (ObjectUtils.isNotNull(callback)) {
                                callback.onError(code + "：" + detail);
                            }
                        }
                    } catch (Exception e) {
                        if (ObjectUtils.isNotNull(callback)) {
                            callback.onError(e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Message message) {
                callback.onMessage(message);
            }
        }, requestBody);
    }

    /**
     * Same null-callback guard and envelope handling as delete, with response.toJSONString()
     * passed on success.
     */
    protected void put(String url, final NetworkCallback callback, final RequestBody requestBody) {
        if (ObjectUtils.isNull(callback)) {
            return;
        }

        HttpRequestManager.getInstance().putWithCallback(url, new MessageCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(Message message) {

            }

            @Override
            public void onResponse(final Message message) {
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotNull(callback)) {
                        callback.onMessage(message);
                    }
                } else {
                    try {
                        JSONObject jsonObject = JSON.parseObject(message.obj.toString());
                        final Integer code = jsonObject.getInteger("code");
                        if (code == 0) {
                            if (ObjectUtils.isNotNull(callback)) {
                                JSON response = jsonObject.getJSONObject("response");
                                if (ObjectUtils.isNotNull(response)) {
                                    callback.onSuccess(response.toJSONString());
                                } else {
                                    callback.onError(code + "：");
                                }
                            }
                        } else {
                            final String detail = jsonObject.getString("detail");
                            if (ObjectUtils.isNotNull(callback)) {
                                callback.onError(code + "：" + detail);
                            }
                        }
                    } catch (Exception e) {
                        if (ObjectUtils.isNotNull(callback)) {
                            callback.onError(e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Message message) {
                callback.onMessage(message);
            }
        }, requestBody);
    }
}
