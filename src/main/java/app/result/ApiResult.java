package app.result;

/**
 * <p>A class represented result by network request</p>
 */
public class ApiResult {
    /**
     * error code for request result, negative value for local error, other non-zero value from server
     */
    int code;
    /**
     * sumDst value of the response data
     */
    String sumDst;
    /**
     * sumSrc value of the response data
     */
    String sumSrc;
    /**
     * error description for a non-zero code, null on success
     */
    String errorMsg;

    /**
     * get error code
     *
     * @return error code value
     */
    public int getCode() {
        // 0 means success. Negative values are local errors.
        return code;
    }

    /**
     * get value of sumDst
     *
     * @return sumDst value
     */
    public String getSumDst() {
        // Filled only by parseResponse on success, otherwise null.
        return sumDst;
    }

    /**
     * get value of sumSrc
     *
     * @return sumSrc value
     */
    public String getSumSrc() {
        return sumSrc;
    }

    /**
     * get error description
     *
     * @return description of the error code, null on success
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
