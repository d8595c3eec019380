/*
 * Wraps one shared OkHttpClient and runs DELETE, GET, POST and PUT requests, each on a new thread,
 * reporting the outcome as an android.os.Message: arg1 0 with the body text for status 200, the
 * status code for any other status, and 9999 for a thrown error. Callers obtain the singleton
 * through getInstance and configure it with init or setClient; until a client exists, every
 * request method returns at once with no message or callback. Handler variants send the Message to
 * the caller's Handler, while callback variants feed a MessageCallback. getWithCallback and
 * postWithCallback also sign the parameters with a nonce and timestamp and attach token, device
 * and app headers, which reads the Context stored by init.
 */
package com.elmelio.library.google.admob.business.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import com.elmelio.library.google.admob.business.utils.AppInfoUtils;
import com.elmelio.library.google.admob.business.utils.DeviceUtils;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.utils.SignUtils;
import com.elmelio.library.google.admob.business.utils.SignatureUtils;
import com.elmelio.library.google.admob.business.utils.SystemInfo;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Process-wide singleton; the client and context fields are shared by every request thread it
 * starts.
 */
public class HttpRequestManager {

    /**
     * Stays null until init or setClient assigns it; every request method checks it first and
     * silently does nothing while it is null.
     */
    private OkHttpClient client = null;
    /**
     * Created lazily by getInstance.
     */
    private static HttpRequestManager instance = null;
    /**
     * Assigned only by the first init call that finds it empty, and setClient leaves it untouched.
     * getWithCallback and postWithCallback read it for preferences, the certificate fingerprint,
     * the device id and package info.
     */
    private Context context;
    private String tag = "updateCheck";

    /**
     * Private so that getInstance is the only way to get a manager.
     */
    private HttpRequestManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot create two managers.
     */
    public synchronized static HttpRequestManager getInstance() {
        if (null == instance) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /**
     * Builds a TLS socket factory whose trust anchors are exactly the given X.509 certificates.
     * Any failure along the way is printed, and the method returns null, so a caller must handle a
     * null factory.
     */
    private static SSLSocketFactory createSocketFactory(InputStream... certificates) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // The X.509 factory parses each stream into a certificate.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set; loading from null creates an
            // empty store.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions, so three streams are stored as "0", "1" and
                // "2".
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed once it has been parsed. A close error is only printed and
                // does not stop the loop.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
            //init SSLSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The trust managers come from the keystore built above, so server chains must lead to
            // one of those certificates.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Null unless every step above succeeded.
        return sslSocketFactory;
    }

    /**
     * Only the first successful call takes effect. Later calls keep the earlier context and
     * client, so a different cookie jar passed later is ignored.
     */
    public void init(Context context, @NonNull CookieJar cookieJar) {
        // A context set by an earlier call is kept.
        if (ObjectUtils.isEmpty(this.context)) {
            this.context = context;
        }
        // The client is built only while none exists, whether it came from init or setClient.
        if (ObjectUtils.isEmpty(client)) {
            // Only the cookie-jar client gets the TimingEventListener. Both variants use a 30 s
            // connect and a 60 s read timeout.
            if (ObjectUtils.isNotEmpty(cookieJar)) {
                client = new OkHttpClient.Builder()
                        .cookieJar(cookieJar)
                        .eventListener(new TimingEventListener())
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
            } else {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
        }

    }

    /**
     * Replaces the client unconditionally, even one built by init. The context argument is not
     * stored.
     */
    public void setClient(Context context, OkHttpClient client) {
        this.client = client;
    }

    /*********************************************** Http Delete ******************************************************/

    public void deleteWithHandler(final String url, final Handler responseHandler, final RequestBody body) {
        // With no client, no thread starts and responseHandler never receives a message.
        if (this.client == null) {
            return;
        }
        // Each call starts a fresh thread that blocks on the synchronous execute call.
        new Thread() {
            public void run() {
                Request request;
                // This Message is filled on one of three paths and sent exactly once from the
                // finally block.
                Message msg = Message.obtain();
                try {
                    // header() sets User-Agent and addHeader() appends, so two Accept lines are
                    // sent. "Connection: close" asks the server to drop the connection after this
                    // response.
                    request = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Connection", "close")
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .delete(body)
                            .build();

                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Delete请求地址：" + url);
                    // Only exactly 200 counts as success. A 204 gives arg1 204 and obj
                    // "error_code：204", and it is logged as an error.
                    if (response.code() == 200) {
                        // string() reads the whole body into memory and closes it.
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        AdsLogger.debug("Delete返回数据：" + url + "\n " + msg.obj.toString());
                    } else if (response.code() == 401) {
                        // 401 gets its own branch but yields the same shape as the generic branch,
                        // without the error log.
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                    }
                } catch (Throwable th) {
                    // 9999 marks an exception (DNS, timeout, I/O or builder error). It cannot
                    // collide with a three-digit HTTP status.
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // The finally block ensures the handler hears back once the thread has
                    // started, whichever path was taken.
                    responseHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Unlike getWithCallback, results reach the callback through a Handler on the calling thread.
     */
    public void deleteWithCallback(final String url, final MessageCallback callback, final RequestBody body) {
        if (this.client == null) {
            return;
        }
        // onStart runs synchronously on the caller's thread before the worker thread starts.
        if (ObjectUtils.isNotEmpty(callback)) {
            callback.onStart();
        }
        // A Handler created without a Looper argument binds to the calling thread's Looper. This
        // method must therefore be called from a thread with a Looper, such as the main thread, or
        // the constructor throws, and onResponse and onFailure then run on that thread.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                // Any nonzero arg1 (401, another status or 9999) goes to onFailure, and only a 200
                // reaches onResponse.
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotEmpty(callback)) {
                        callback.onFailure(message);
                    }
                } else {
                    callback.onResponse(message);
                }
            }
        };
        // Same request and status mapping as deleteWithHandler, except that the exception path
        // also prints the stack trace.
        new Thread() {
            public void run() {
                Request request;
                // Each path fills this one Message, and the finally block hands it to the Handler
                // above.
                Message msg = Message.obtain();
                try {
                    request = new Request.Builder()
                            .url(url)
                            .addHeader("Connection", "close")
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .delete(body)
                            .build();

                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Delete请求地址：" + url);
                    // For example, a 500 arrives at onFailure with arg1 500 and obj
                    // "error_code：500".
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        AdsLogger.debug("Delete返回数据：" + url + "\n " + msg.obj.toString());
                    } else if (response.code() == 401) {
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    // The exception path gives arg1 9999, which the Handler routes to onFailure.
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // sendMessage queues the result on the Looper thread instead of calling the
                    // callback from this worker.
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /*********************************************** Http Get ******************************************************/
    /* Http Get with Handler*/
    public void getWithHandler(final String url, final Handler responseHandler, final boolean sessionExpired) {
        // Sends a plain GET with only a Connection header and no signing. When sessionExpired is
        // true, no network call is made.
        if (this.client == null) {
            return;
        }
        new Thread() {
            public void run() {
                Request request;
                Message msg = Message.obtain();
                try {
                    request = new Request.Builder()
                            .addHeader("Connection", "close")
                            .url(url)
                            .build();
                    // The request is built but never executed. The handler gets arg1 401 with a
                    // fixed text, so the caller sees the same code as a server-side 401.
                    if (sessionExpired) {
                        msg.arg1 = 401;
                        msg.obj = "会话失效，请重新登录";
                    } else {
                        //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                        Response response = client.newCall(request).execute();
                        //发送请求并且同步得到响应
                        AdsLogger.debug("Get请求地址：" + url);
                        // Same status mapping as the other methods: 0 with the body for 200, the
                        // status code otherwise.
                        if (response.code() == 200) {
                            msg.obj = response.body().string();
                            msg.arg1 = 0;
                            AdsLogger.debug("Get返回数据：" + url + "\n " + msg.obj.toString());
                        } else if (response.code() == 401) {
                            msg.arg1 = 401;
                            msg.obj = "error_code：401";
                        } else {
                            msg.arg1 = response.code();
                            msg.obj = "error_code：" + response.code();
                            AdsLogger.error(url + " error_code：" + response.code());
                        }
                    }

                } catch (Throwable th) {
                    // Exceptions, including a malformed url rejected by the builder, become arg1
                    // 9999.
                    th.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // The handler gets exactly one message whether the session was expired, the
                    // call succeeded or it failed.
                    responseHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /* Http Get with callback*/
    public void getWithCallback(final String url, final MessageCallback callback, final boolean flag) {
        // A signed GET. The query parameters, nonce and second-resolution timestamp feed the sign
        // header, and the stored token and app and device details become further headers. No
        // Handler is used, so every callback except onStart runs on the worker thread.
        if (this.client == null) {
            return;
        }
        // onStart is the only callback delivered on the caller's thread.
        if (ObjectUtils.isNotEmpty(callback)) {
            callback.onStart();
        }

        new Thread() {
            public void run() {
                Request request;
                Message msg = Message.obtain();
                try {

                    // The timestamp is in whole seconds, truncated: 12,345 ms gives 12. The same
                    // value goes into the signature and the timestamp header, so they always
                    // match.
                    long currentTime = System.currentTimeMillis() / 1000;
                    String num = null;
                    try {
                        // If nonce creation fails, num stays null. Adding it as the Nonce-Str
                        // header then throws in the builder, and the outer catch turns the request
                        // into a 9999 onFailure.
                        num = SignUtils.createNonceStr();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    //签名
                    String sign = "";
                    // Signing is best-effort. Any failure here leaves sign as "" and the request
                    // is still sent with an empty sign header.
                    try {
                        Map<String, Object> map = new HashMap<>();
                        // The query parameters are the signed map. A url with no parameters, or
                        // one the parser returns null or empty for, is signed with an empty map.
                        if (!TextUtils.isEmpty(url.toString())) {
                            Map<String, Object> mapStr = SignUtils.urlParamsToMap(url.toString());
                            if (mapStr != null && mapStr.size() > 0) {
                                map = mapStr;
                            }
                        }
                        AdsLogger.debug("wddd   ============GET请求========== url = " + url + ",  参数转化map = " + map.size());
                        //生成签名字符串
                        String signStr = SignUtils.buildSignString(map, num, currentTime);
                        AdsLogger.debug("wdddd  ============签名字符串 signStr ====  " + signStr);
                        //签名
                        sign = SignUtils.sign(signStr);
                    } catch (Throwable th) {

                    }

                    //  token添加， 请求后台缓存的token值
                    String tokenStr = AdsPreferences.getInstance().getString("sp_user_token", "", context);
                    String signToken = "";
                    //  signToken 用token再做签名
                    try {
                        // Only a non-empty token is signed. Otherwise tokenStr is forced to "", so
                        // a null from preferences never reaches addHeader.
                        if (!TextUtils.isEmpty(tokenStr)) {
                            signToken = SignUtils.signToken(tokenStr);
                        } else {
                            tokenStr = "";
                        }
                    } catch (Throwable th) {

                    }

                    // Both values default to "", so a failed lookup still produces empty headers
                    // rather than missing ones.
                    String certificateSHA1Fingerprint = "";
                    String deviceId = "";
                    SignatureUtils signatureUtils = new SignatureUtils(context);
                    try {
                        // The inner try makes a failed fingerprint lookup silent and still lets
                        // the device id be read.
                        try {
                            certificateSHA1Fingerprint = signatureUtils.getCertificateSHA1Fingerprint();
                            AdsLogger.debug("wdd==certificateSHA1Fingerprint " + certificateSHA1Fingerprint);
                        } catch (Throwable th) {
                        }

                        deviceId = DeviceUtils.getDeviceId(context);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }

                    // "en" is kept when the language lookup throws.
                    String language = "en";
                    try {
                        language = AppInfoUtils.getLanguage();
                    } catch (Throwable th) {

                    }

                    // Every addHeader value must be non-null, so any helper returning null aborts
                    // the build into the 9999 path. isFeeUser is read from the static flag at send
                    // time, so "true" or "false" reflects its value at that moment.
                    request = new Request.Builder()
                            .addHeader("Connection", "close")
                            //添加签名
                            .addHeader("sign", sign)
                            .addHeader("language", language)
                            //添加签字
                            .addHeader("SignToken", signToken)
                            .addHeader("Authorization", tokenStr)
                            //时间戳
                            .addHeader("timestamp", "" + currentTime)
                            .addHeader("Nonce-Str", num)
                            // 设备id
                            .addHeader("deviceId", deviceId)
                            //客户端是否为付费用户
                            .addHeader("isFeeUser", "" + AdsConstants.isFeeUser)
                            // 客户端包名
                            .addHeader("packageName", AppInfoUtils.getPackageName(context))
                            // 客户端版本号
                            .addHeader("version", AppInfoUtils.getVersionName(context))
                            // 客户端类型
                            .addHeader("clientType", "android")
                            // 手机系统版本号
                            .addHeader("osVersion", SystemInfo.getOsVersion())
                            // 手机品牌型号
                            .addHeader("osDeviceBrand", SystemInfo.getBrand())
                            // 手机机型
                            .addHeader("osModel", SystemInfo.getModel())
                            // 签名sha1值
                            .addHeader("appSign", certificateSHA1Fingerprint)
                            .url(url)
                            .build();

                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Get请求地址：" + url);
                    // Callbacks here run on this worker thread, not on a Looper thread, so UI work
                    // in them must be posted. HTTP errors go to onResponse and thrown errors go to
                    // onFailure.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        AdsLogger.debug("Get返回数据：" + url + "\n " + msg.obj.toString());
                        // onResponse receives the body text in msg.obj with arg1 0.
                        if (ObjectUtils.isNotEmpty(callback)) {
                            callback.onResponse(msg);
                        }
                    } else if (response.code() == 401) {
                        // 401 is passed to onResponse like any other status, so a callback must
                        // check arg1 before treating obj as a body.
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                        if (ObjectUtils.isNotEmpty(callback)) {
                            callback.onResponse(msg);
                        }
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                        if (ObjectUtils.isNotEmpty(callback)) {
                            callback.onResponse(msg);
                        }
                    }

                } catch (Throwable th) {
                    // Only exceptions reach onFailure, with arg1 9999 and obj "9999", on this
                    // worker thread.
                    th.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                    if (ObjectUtils.isNotEmpty(callback)) {
                        callback.onFailure(msg);
                    }

                }
            }
        }.start();
    }


    /*********************************************** Http Post ******************************************************/

    public void postWithHandler(final String url, final Handler responseHandler, final RequestBody body) {
        // Sends the caller's body as-is, with no signature or app headers, and posts the outcome
        // to responseHandler.
        if (this.client == null) {
            return;
        }
        new Thread() {
            public void run() {
                Message msg = Message.obtain();
                // The request is built before the try, so the 9999 path covers only executing the
                // call and reading the response.
                Request request = new Request.Builder()
                        .url(url)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("Connection", "close")
                        .addHeader("Accept", "application/json; q=0.5")
                        .addHeader("Accept", "application/vnd.github.v3+json")
                        .post(body)
                        .build();
                try {
                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Post请求地址：" + url + String.valueOf(body));
                    // Same mapping as the other methods: a 200 carries the body text, and any
                    // other status carries "error_code：" plus the code.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        AdsLogger.debug("Post返回数据：" + url + "\n " + msg.obj.toString());
                    } else if (response.code() == 401) {
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                    }
                } catch (Throwable th) {
                    // Unlike postWithCallback, the exception is not printed here.
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // Delivered once per started thread, after success, an HTTP error or an
                    // exception inside the try.
                    responseHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * A signed POST whose results come back through a Handler on the calling thread. The body type
     * decides what gets signed: form fields, a parsed text body, or nothing for multipart.
     */
    public void postWithCallback(final String url, final MessageCallback callback, final RequestBody body) {
        if (this.client == null) {
            return;
        }
        // onStart runs on the caller's thread before any network work.
        if (ObjectUtils.isNotEmpty(callback)) {
            callback.onStart();
        }

        // Bound to the calling thread's Looper, so the caller must have one. onResponse and
        // onFailure run on that thread.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                // Only arg1 0, meaning status 200, reaches onResponse; a 401, any other status and
                // 9999 all go to onFailure.
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotEmpty(callback)) {
                        callback.onFailure(message);
                    }
                } else {
                    callback.onResponse(message);
                }
            }
        };
        // Signing, header collection and the request all run on this new thread.
        new Thread() {
            public void run() {

                Message msg = Message.obtain();
                // Whole seconds, shared by the signature and the timestamp header.
                long currentTime = System.currentTimeMillis() / 1000;
                String num = null;
                try {
                    // A null nonce from a failure here is not fatal until the Nonce-Str header is
                    // added below.
                    num = SignUtils.createNonceStr();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                String sign = "";
                // Set before the signature is computed, so a multipart body is signed with an
                // empty map and that sign is then discarded.
                boolean isMultipart = false;  //multipart 请求不带签名
                try {
                    // Starts empty and is replaced only by a non-empty parse, so unparseable
                    // bodies are signed with just the nonce and timestamp.
                    Map<String, Object> map = new HashMap<>();
                    // Multipart parts are never read into the signature map.
                    if (body instanceof MultipartBody) {
                        isMultipart = true;
                        AdsLogger.debug("wddd   =================POST请求===============   origin.body() instanceof MultipartBody    ==");
                    } else if (body instanceof FormBody) {
                        AdsLogger.debug("wddd   =================POST请求===============   origin.body() instanceof FormBody    ==");
                        // encodedName and encodedValue return the percent-encoded form, so the
                        // signature covers the encoded text, not the raw strings the caller added.
                        FormBody formBody = (FormBody) body;
                        for (int i = 0; i < formBody.size(); i++) {
                            // map.put overwrites on repeated names, so a form with key=1 and key=2
                            // is signed with key=2 only.
                            map.put(formBody.encodedName(i), formBody.encodedValue(i));
                            AdsLogger.debug("wdddd  POST表单提交  name== " + formBody.encodedName(i) + ",  value = " + formBody.encodedValue(i));
                        }
                    } else {

                        AdsLogger.debug("wddd   =================POST请求 RequestBody=================");

                        //获取请求类型
                        MediaType contentType = body.contentType();
                        // A plain body declaring multipart/form-data is also left out of the
                        // signature.
                        if (contentType != null && !contentType.toString().contains("multipart/form-data")) {
                            Buffer requestBuffer = new Buffer();
                            try {
                                // The body is copied into a buffer to read its text. A write
                                // failure is ignored and leaves the buffer empty, which gives an
                                // empty string and an empty map.
                                body.writeTo(requestBuffer);
                            } catch (Throwable th) {

                            }
                            //获取编码
                            Charset charset = Charset.forName("UTF-8");
                            // The content type's charset is used if present, otherwise UTF-8. For
                            // "application/json" with no charset parameter, the text is decoded as
                            // UTF-8.
                            String requestBodyStr = requestBuffer.readString(contentType.charset(charset));
                            AdsLogger.debug("wdddd  ============RequestBody String = " + requestBodyStr);
                            // The parsed map replaces the empty one only when bodyToMap returns at
                            // least one entry.
                            if (!TextUtils.isEmpty(requestBodyStr)) {
                                Map<String, Object> mapStr = SignUtils.bodyToMap(requestBodyStr);
                                if (mapStr != null && mapStr.size() > 0) {
                                    AdsLogger.debug("wdddd  ============RequestBody Stringz转化为map====" + " " + mapStr.size());
                                    map = mapStr;
                                }
                            }

                        }

                    }
                    AdsLogger.debug("wddd   ============Post请求========== url = " + url + ",  参数转化map = " + map.size());

                    //生成签名字符串
                    String signStr = SignUtils.buildSignString(map, num, currentTime);
                    AdsLogger.debug("wdddd  ============签名字符串 signStr ====  " + signStr);
                    //签名
                    sign = SignUtils.sign(signStr);
                } catch (Throwable th) {

                }

                //  multipart 请求不加签名
                if (isMultipart) {
                    // Forcing "" here also overrides a sign computed for the empty map above.
                    sign = "";
                }

                // token添加， 请求后台缓存的token值
                String tokenStr = AdsPreferences.getInstance().getString("sp_user_token", "", context);
                String signToken = "";
                // signToken 用token再做签名
                try {
                    if (!TextUtils.isEmpty(tokenStr)) {
                        signToken = SignUtils.signToken(tokenStr);
                    } else {
                        // This normalises a null from preferences to "" so the Authorization
                        // header value is never null.
                        tokenStr = "";
                    }
                } catch (Throwable th) {

                }

                String certificateSHA1Fingerprint = "";
                // A fingerprint failure is swallowed and leaves appSign as "".
                SignatureUtils signatureUtils = new SignatureUtils(context);
                try {
                    try {
                        certificateSHA1Fingerprint = signatureUtils.getCertificateSHA1Fingerprint();
                        AdsLogger.debug("wdd==certificateSHA1Fingerprint " + certificateSHA1Fingerprint);
                    } catch (Throwable th) {
                    }

                } catch (Throwable th) {

                }
                //设备id
                String deviceId = "";
                try {
                    // The device id lookup has its own try here, so its failure leaves deviceId as
                    // "" without affecting the fingerprint.
                    deviceId = DeviceUtils.getDeviceId(context);
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                // Falls back to "en" when the language lookup throws.
                String language = "en";
                try {
                    language = AppInfoUtils.getLanguage();
                } catch (Throwable th) {

                }

                // The request is built inside the try, so an exception from a header value (a
                // null nonce, say) ends in a 9999 message like a network failure, and finally
                // always posts one message to the handler.
                try {
                    // The headers match getWithCallback plus User-Agent and the two Accept lines.
                    // The caller's body is posted unchanged, even when it was read for signing.
                    Request request = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Connection", "close")
                            //添加签名
                            .addHeader("sign", sign)
                            .addHeader("language", language)
                            //添加签字
                            .addHeader("SignToken", signToken)
                            .addHeader("Authorization", tokenStr)
                            //时间戳
                            .addHeader("timestamp", "" + currentTime)
                            .addHeader("Nonce-Str", num)
                            // 设备id
                            .addHeader("deviceId", deviceId)
                            //客户端是否为付费用户
                            .addHeader("isFeeUser", "" + AdsConstants.isFeeUser)
                            // 客户端包名
                            .addHeader("packageName", AppInfoUtils.getPackageName(context))
                            // 客户端版本号
                            .addHeader("version", AppInfoUtils.getVersionName(context))
                            // 客户端类型
                            .addHeader("clientType", "android")
                            // 手机系统版本号
                            .addHeader("osVersion", SystemInfo.getOsVersion())
                            // 手机品牌型号
                            .addHeader("osDeviceBrand", SystemInfo.getBrand())
                            // 手机机型
                            .addHeader("osModel", SystemInfo.getModel())
                            // 签名sha1值
                            .addHeader("appSign", certificateSHA1Fingerprint)
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .post(body)
                            .build();
                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Post请求地址：" + url);
                    // A 200 becomes arg1 0 with the body text; any other status becomes arg1 set
                    // to the status code, which the Handler routes to onFailure.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                        AdsLogger.debug("Post返回数据：" + url + "\n " + msg.obj.toString());
                    } else if (response.code() == 401) {
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                    }

                } catch (Throwable th) {
                    th.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // Sends exactly one message to the caller's Looper thread.
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /*********************************************** Http put ******************************************************/

    public void putWithHandler(final String url, final Handler responseHandler, final RequestBody body) {
        // An unsigned PUT that reports to responseHandler. It keeps the same no-client early
        // return as the other methods.
        if (this.client == null) {
            return;
        }
        new Thread() {
            public void run() {
                Message msg = Message.obtain();
                Request request;

                try {
                    // The request is built inside the try, so a rejected url or body ends in the
                    // 9999 message.
                    request = new Request.Builder()
                            .url(url)
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Connection", "close")
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .put(body)
                            .build();

                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Put请求地址：" + url);
                    // Unlike GET, POST and DELETE, a successful PUT body is not logged.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                    } else if (response.code() == 401) {
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                    }
                } catch (Throwable th) {
                    // No stack trace is printed; the handler just gets arg1 9999 and obj "9999".
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // One message per started thread, on every path.
                    responseHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Same as putWithHandler, but results go through a Handler on the calling thread to onResponse
     * or onFailure.
     */
    public void putWithCallback(final String url, final MessageCallback callback, final RequestBody body) {
        if (this.client == null) {
            return;
        }
        // onStart fires on the caller's thread before the worker starts.
        if (ObjectUtils.isNotEmpty(callback)) {
            callback.onStart();
        }

        // Like the other callback variants, this requires a Looper on the calling thread.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                // Nonzero arg1 covers a 401, any other non-200 status and 9999, and all of them go
                // to onFailure.
                if (message.arg1 != 0) {
                    if (ObjectUtils.isNotEmpty(callback)) {
                        callback.onFailure(message);
                    }
                } else {
                    callback.onResponse(message);
                }
            }
        };
        // The worker thread blocks on the synchronous call and then passes the result to the
        // Handler.
        new Thread() {
            public void run() {
                Request request;
                Message msg = Message.obtain();
                try {
                    // No signature, token or device headers are sent here, unlike
                    // postWithCallback.
                    request = new Request.Builder()
                            .url(url)
                            .addHeader("Connection", "close")
                            .header("User-Agent", "OkHttp Headers.java")
                            .addHeader("Accept", "application/json; q=0.5")
                            .addHeader("Accept", "application/vnd.github.v3+json")
                            .put(body)
                            .build();

                    //创建 Call 对象， Call 对象代表一个准备就绪即可执行的请求。
                    Response response = client.newCall(request).execute();
                    //发送请求并且同步得到响应
                    AdsLogger.debug("Put请求地址：" + url);
                    // Only exactly 200 is success; a 201 from a create-style PUT arrives at
                    // onFailure with arg1 201.
                    if (response.code() == 200) {
                        msg.obj = response.body().string();
                        msg.arg1 = 0;
                    } else if (response.code() == 401) {
                        msg.arg1 = 401;
                        msg.obj = "error_code：401";
                    } else {
                        msg.arg1 = response.code();
                        msg.obj = "error_code：" + response.code();
                        AdsLogger.error(url + " error_code：" + response.code());
                    }
                } catch (Throwable th) {
                    // Exceptions are printed and reported as 9999.
                    th.printStackTrace();
                    msg.arg1 = 9999;
                    msg.obj = "9999";
                } finally {
                    // Queued to the calling thread's Looper, where the Handler picks the callback.
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }
}
