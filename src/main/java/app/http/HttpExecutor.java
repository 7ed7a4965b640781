package app.http;

import app.model.BaseRequest;
import app.model.FilePart;

import com.quaronix.pzst.net.ServerSetting;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>A class sends requests to the picture translation server as multipart form posts</p>
 */
public final class HttpExecutor {

    /**
     * address of the picture translation api; under the pzst.server setting the request goes to
     * that server with the same path
     */
    private static final String URL = "https://fanyi-api.baidu.com/api/trans/sdk/picture";

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ServerSetting())
                    .build();
        }
        return client;
    }

    /**
     * send params of the request as form fields and its files as file parts, in one multipart
     * POST, and wait for the answer
     *
     * @param request prepared request
     * @return status and body of the answer, or the exception that stopped the request
     */
    public static HttpResponse execute(BaseRequest request) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map params = request.getParams();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            builder.addFormDataPart((String) key, value == null ? "" : (String) value);
        }
        Map files = request.getFiles();
        for (Object key : files.keySet()) {
            FilePart part = (FilePart) files.get(key);
            builder.addFormDataPart((String) key, part.getFileName(),
                    RequestBody.create(MediaType.parse(part.getMimeType()), part.getFile()));
        }
        Request httpRequest = new Request.Builder()
                .url(URL)
                .post(builder.build())
                .build();
        try (Response response = getClient().newCall(httpRequest).execute()) {
            ResponseBody body = response.body();
            return new HttpResponse(response.code(), body == null ? null : body.string(), null);
        } catch (Exception e) {
            return new HttpResponse(0, null, e);
        }
    }
}
