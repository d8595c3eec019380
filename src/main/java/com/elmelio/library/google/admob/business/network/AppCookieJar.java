/*
 * Gives OkHttp a cookie jar backed by CookieStore, which does the actual storing and lookup; this
 * class only forwards calls and prints each cookie's URL, name and domain to standard output.
 */
package com.elmelio.library.google.admob.business.network;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AppCookieJar implements CookieJar {
    private CookieStore cookieStore;
    private Context context;

    public AppCookieJar(Context context) {
        this.context = context;

        // The field is always null at this point, so every new jar builds its own CookieStore from
        // the given context.
        if (cookieStore == null) {
            cookieStore = new CookieStore(context);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        // The store's list is handed to OkHttp unchanged; an empty result only prints a notice.
        List<Cookie> cookieList = cookieStore.loadCookies(httpUrl);

        if (cookieList != null && cookieList.size() > 0) {
            for (Cookie cookie : cookieList) {
                System.out.println("Request cookie url:" + httpUrl.toString());
                System.out.println("Request cookie name:" + cookie.name());
                System.out.println("Request cookie domain:" + cookie.domain());
            }
        } else {
            System.out.println("loadForRequest()方法没加载到cookie");
        }

        return cookieList;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        if (list != null && list.size() > 0) {
            for (Cookie cookie : list) {
                // Cookies are saved one at a time under the response URL; a null or empty list
                // saves nothing.
                cookieStore.saveCookie(httpUrl, cookie);
                System.out.println("Response cookie url:" + httpUrl.toString());
                System.out.println("Response cookie name:" + cookie.name());
                System.out.println("Response cookie domain:" + cookie.domain());
            }
        } else {
            System.out.println("saveFromResponse()方法没加载到cookie");
        }
    }
}
