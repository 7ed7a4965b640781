package com.quaronix.pzst.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one run-time setting of the network layer: the Java system property {@code pzst.server},
 * a base such as {@code http://127.0.0.1:8080/}. When it is present, every request passing this
 * interceptor (the app's own backend, recognition/OCR, upload, exchange rate, poetry, and the
 * app.* translation client) goes to that server's scheme, host and port, keeping its own path and
 * query. When it is absent, requests go where the code sends them.
 */
public class ServerSetting implements Interceptor {

    public static final String PROPERTY = "pzst.server";

    /**
     * Read on every call, so the setting may change while the app runs.
     *
     * @return the base from the property, or null when the property is absent or empty
     */
    public static HttpUrl base() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.get(value.trim());
    }

    /**
     * @return url moved to the base's scheme, host and port, or url itself without the setting
     */
    public static HttpUrl apply(HttpUrl url) {
        HttpUrl base = base();
        if (base == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = apply(request.url());
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
