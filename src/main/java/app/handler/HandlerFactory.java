package app.handler;

import app.request.ApiRequestHandler;

/**
 * <p>A class provides the handler of requests</p>
 */
public final class HandlerFactory {

    /**
     * @return new handler that sends requests to the translation server
     */
    public static RequestHandler create() {
        return new ApiRequestHandler();
    }
}
