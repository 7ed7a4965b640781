package com.quaronix.pzst.net.signing;

import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored account token and a sign to every form call of the app's own backend
 * ({@link AppConstants#appUrl}); calls to other hosts pass unchanged.
 * <p>
 * The token is the one AccountPrefs keeps (set at login and replaced by the {@code token} conf
 * key of any response), sent as the form field {@code token} ("" when logged out). The sign is
 * {@link AppHelper#buildSignedParams} over every form field plus the token, values unencoded
 * (upper-case MD5 of the fields sorted by name and joined as {@code k=v&k=v}), sent as the form
 * field {@code sign}.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl appUrl = HttpUrl.get(AppConstants.appUrl);
        if (!request.url().host().equals(appUrl.host()) || !(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }

        FormBody body = (FormBody) request.body();
        Map<String, Object> params = new HashMap<>();
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < body.size(); i++) {
            params.put(body.name(i), body.value(i));
            builder.addEncoded(body.encodedName(i), body.encodedValue(i));
        }
        String token = AccountPrefs.getInstance().getToken();
        params.put("token", token);
        builder.add("token", token);
        builder.add("sign", AppHelper.buildSignedParams(params, false));

        return chain.proceed(request.newBuilder()
                .method(request.method(), builder.build())
                .build());
    }
}
