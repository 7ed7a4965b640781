package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>A class maps error-codes to real error-message</p>
 */
public final class ErrorMessages {

    /**
     * Negative codes are local errors. The -1008, -1009 and -1010 texts each take one %s filled by
     * String.format.
     */
    private static Map MESSAGES;

    static {
        MESSAGES = new HashMap();
        MESSAGES.put(-1001, "SDK internal error");
        MESSAGES.put(-1002, "Illegal image file");
        MESSAGES.put(-1003, "Illegal bitmap");
        MESSAGES.put(-1004, "Image file size over 50M");
        MESSAGES.put(-1005, "Save bitmap as file failed");
        MESSAGES.put(-1006, "Access to server failed");
        MESSAGES.put(-1007, "Server response is empty");
        MESSAGES.put(-1008, "Exception when parse response text,exception msg : %s");
        MESSAGES.put(-1009, "Exception when request,exception msg : %s");
        MESSAGES.put(-1010, "Http request failed,statusCode : %s");
    }

    /**
     * get error message of error code
     *
     * @param errorCode error code value
     * @return error message
     */
    public static String getMessage(int errorCode) {
        // The int is boxed to match the Integer keys. An unknown code returns null.
        return (String) MESSAGES.get(errorCode);
    }
}
