/*
 * Uploads an image file with from and to params through a signed request. The constructor stores
 * the app id and secret and gets a handler from HandlerFactory. Each upload call checks the
 * handler and the file, fills the request, signs it with prepare, then passes it to the handler.
 */
package app.request;

import android.content.Context;

import app.BaseUploader;
import app.handler.HandlerFactory;
import app.handler.RequestHandler;
import app.model.BaseRequest;
import app.result.ApiResult;
import app.result.ResultFactory;
import app.util.FileUtils;

import java.io.File;

/**
 * <p>A class represents uploader that upload images of given params with a signed request</p>
 */
public final class ImageUploader extends BaseUploader {

    private String appId;
    private String secret;
    private RequestHandler handler;

    public ImageUploader(String apId, String secret) {
        this.appId = apId;
        this.secret = secret;
        Context context = ResultFactory.getContext();
        File dir = context.getExternalCacheDir();
        if(dir == null){
            dir = context.getCacheDir();
        }
        handler = HandlerFactory.create();
    }

    @Override
    public final ApiResult upload(String from, String to, File file) {
        BaseRequest request = ResultFactory.newSignedRequest(appId, secret);
        // Checks run in this order, so a missing handler (-1001) is reported before an unreadable
        // or empty file (-1002), and that before a file of 50 MB or more (-1004).
        if (handler == null) {
            // SDK internal error
            return ResultFactory.error(-1001);
        }
        if (!FileUtils.isValidFile(file)) {
            // illegal image file
            return ResultFactory.error(-1002);
        }
        if (FileUtils.isOversized(file)) {
            // image file size over limit
            return ResultFactory.error(-1004);
        }

        request.addFile("image", file, FileUtils.getMimeType(file));
        request.addParam("from", from);
        request.addParam("to", to);
        request.prepare();
        return handler.handle(request);
    }
}
