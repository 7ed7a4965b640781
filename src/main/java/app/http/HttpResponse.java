package app.http;

/**
 * <p>A class represents the outcome of an http request: its status and body, or the exception
 * that stopped it</p>
 */
public final class HttpResponse {

    private int statusCode;
    private String body;
    private Throwable exception;

    HttpResponse(int statusCode, String body, Throwable exception) {
        this.statusCode = statusCode;
        this.body = body;
        this.exception = exception;
    }

    /**
     * @return true if the request completed with a 2xx status
     */
    public boolean isSuccessful() {
        return exception == null && statusCode >= 200 && statusCode < 300;
    }

    /**
     * @return response text, null when the request did not complete
     */
    public String getBody() {
        return body;
    }

    /**
     * @return exception thrown while requesting, null when the request completed
     */
    public Throwable getException() {
        return exception;
    }

    /**
     * @return http status, 0 when the request did not complete
     */
    public int getStatusCode() {
        return statusCode;
    }
}
