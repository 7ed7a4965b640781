/*
 * Runs a request through HttpExecutor and turns the HTTP response into an ApiResult: a successful
 * response's body is parsed by ResultFactory, otherwise a thrown exception becomes code -1009 and
 * any other failure becomes -1010 carrying the HTTP status code.
 */
package app.request;

import app.handler.RequestHandler;
import app.http.HttpExecutor;
import app.http.HttpResponse;
import app.model.BaseRequest;
import app.result.ApiResult;
import app.result.ResultFactory;

/**
 * <p>A class represents handler that handle request result</p>
 */
public final class ApiRequestHandler extends RequestHandler {
    @Override
    protected final ApiResult execute(BaseRequest request) {
        HttpResponse response = HttpExecutor.execute(request);
        if (response.isSuccessful()) {
            return ResultFactory.parseResponse(response.getBody());
        }

        Throwable exception = response.getException();
        int code = response.getStatusCode();
        if (exception != null) {
            // exception when request
            return ResultFactory.exceptionResult(-1009, exception);
        }
        // http request failed
        return ResultFactory.httpError(-1010, code);
    }
}
