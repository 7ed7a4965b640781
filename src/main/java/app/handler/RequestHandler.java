package app.handler;

import app.model.BaseRequest;
import app.result.ApiResult;

/**
 * <p>A class represents handler that sends a prepared request and turns its outcome into a
 * result</p>
 */
public abstract class RequestHandler {

    /**
     * handle a prepared request
     *
     * @param request request with its params and files
     * @return result of the request
     */
    public final ApiResult handle(BaseRequest request) {
        return execute(request);
    }

    /**
     * send the request and build its result
     *
     * @param request request with its params and files
     * @return result of the request
     */
    protected abstract ApiResult execute(BaseRequest request);
}
