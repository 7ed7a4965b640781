package app;

import app.result.ApiResult;

import java.io.File;

/**
 * <p>A class represents uploader that sends an image to be translated from one language to
 * another</p>
 */
public abstract class BaseUploader {

    /**
     * upload an image and get its translation
     *
     * @param from language code of the text in the image
     * @param to   language code to translate into
     * @param file image file
     * @return result of the request, code 0 on success
     */
    public abstract ApiResult upload(String from, String to, File file);
}
