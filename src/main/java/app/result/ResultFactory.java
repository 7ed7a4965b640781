package app.result;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.BaseRequest;
import app.request.SignedRequest;
import app.util.ErrorMessages;

/**
 * <p>A class which can provide new instance of basic classes like {@link BaseRequest} and
 * {@link ApiResult}</p>
 */
public class ResultFactory {
    /**
     * Set only by init and null until then. Callers such as SignedRequest and ImageUploader
     * dereference it.
     */
    private static Context appContext;

    /**
     * get application context
     *
     * @return instance of application context, null when {@link #init(Context)} was not called
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * fire new error result as response from local
     *
     * @param errorCode request error code
     * @return new error result object
     */
    public static ApiResult error(int errorCode) {
        return newResult(errorCode, ErrorMessages.getMessage(errorCode));
    }

    /**
     * get error result object as http error
     *
     * @param errorCode  request error code
     * @param statusCode http status which got
     * @return new result object of errors
     */
    public static ApiResult httpError(int errorCode, int statusCode) {
        // The status fills the template, e.g. 404 gives "Http request failed,statusCode : 404".
        return newResult(-1010,
                String.format(ErrorMessages.getMessage(-1010),
                        String.valueOf(statusCode)));
    }

    /**
     * get new result object
     *
     * @param errorCode request error code
     * @param errorMsg  error description for error code
     * @return new result object
     */
    public static ApiResult newResult(int errorCode, String errorMsg) {
        ApiResult result = new ApiResult();
        result.code = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    /**
     * get result object as exception
     *
     * @param errorCode request error code
     * @param exception throwable thrown when request is executing
     * @return new result object of errors
     */
    public static ApiResult exceptionResult(int errorCode, Throwable exception) {
        // A null exception puts empty text into the message.
        return newResult(errorCode,
                String.format(ErrorMessages.getMessage(-1009), exception == null ?
                        "" : exception.getMessage()));
    }

    /**
     * create API result objects from response string,by parse text into {@link JSONObject}
     * and then use {@link JSONObject} instance to construct objects in {@link ApiResult}
     *
     * @param text raw response text
     * @return new {@link ApiResult} instance,with state described by request result
     * @see ApiResult
     */
    public static ApiResult parseResponse(String text) {
        // Null or empty text gives -1007 before any parsing.
        if (TextUtils.isEmpty(text)) {
            // server response is empty
            return error(-1007);
        }

        ApiResult result = new ApiResult();
        try {
            JSONObject node = new JSONObject(text);
            // A missing key reads as 0, so the result is nonzero when either field is nonzero.
            int errorNo = 0;
            errorNo |= node.optInt("error_code");
            errorNo |= node.optInt("errno");

            String msg = node.optString("error_msg");
            if (errorNo != 0) {
                return newResult(errorNo, msg);
            }else{
                result.code = errorNo;
                // A missing "data" object makes the next line throw, which the catch turns into
                // -1008.
                JSONObject data = node.optJSONObject("data");
                String from = data.optString("from");
                String to = data.optString("to");
                result.sumSrc = data.optString("sumSrc");
                result.sumDst = data.optString("sumDst");

                JSONArray array = data.optJSONArray("content");
                // A missing "content" array means zero items.
                int size = array == null ? 0 : array.length();
                List<ContentItem> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ContentItem item = new ContentItem();
                    JSONObject tmp = array.getJSONObject(i);
                    tmp.optString("src");
                    tmp.optString("dst");

                    String tmpRect = tmp.optString("rect");
                    if (!TextUtils.isEmpty(tmpRect)) {
                        // Rect text is "left top width height", split on single spaces. For
                        // example, "10 20 30 40" gives left 10, top 20, right 40, bottom 60.
                        // Unparsable fields count as 0.
                        String[] bounds = tmpRect.split(" ");
                        if (bounds.length >= 4) {
                            int left = parseInt(bounds[0]);
                            int top = parseInt(bounds[1]);
                            int right = parseInt(bounds[2]) + left;
                            int bottom = parseInt(bounds[3]) + top;
                            new Rect(left, top, right, bottom);
                        }
                    }
                    int lineCount = tmp.optInt("lineCount");

                    list.add(item);
                }
            }
        } catch (Exception e) {
            // exception when parse response text
            return exceptionResult(-1008, e);
        }
        return result;
    }

    /**
     * get new {@link SignedRequest} instance
     * @param appId id of application
     * @param secret  secret shared with the server, used to compute the sign param
     * @see SignedRequest
     * @return new sign request
     */
    public static BaseRequest newSignedRequest(String appId, String secret) {
        return new SignedRequest(appId, secret);
    }

    /**
     * set application context attach to current app
     *
     * @param context context of current application
     */
    public static void init(Context context) {
        // Keeps the application context, not the passed one. The context must not be null.
        appContext = context.getApplicationContext();
    }


    /**
     * Null, empty or non-numeric text gives 0. Surrounding spaces are trimmed first.
     */
    private static int parseInt(String integer) {
        if (TextUtils.isEmpty(integer)) {
            return 0;
        }

        try {
            return Integer.parseInt(integer.trim());
        } catch (Exception e) {
            // not a number, fall back to 0
        }
        return 0;
    }
}
