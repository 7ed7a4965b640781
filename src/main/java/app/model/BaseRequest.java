package app.model;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>A class that represents request sent to server with params and files in it</p>
 */
public abstract class BaseRequest {
    /**
     * Params map key to String value. Files map field name to FilePart and are read directly by
     * subclasses.
     */
    private Map params;
    protected Map files;

    /**
     * create an new instance of BaseRequest
     */
    protected BaseRequest() {
        params = new HashMap();
        files = new HashMap();
    }

    /**
     * add attach files in current request
     * @param fieldName field name of a file passed
     * @param file      file to be upload
     * @param mimeType  mime type of a file
     */
    public final void addFile(String fieldName, File file, String mimeType) {
        // A null or empty field name is ignored. The same name replaces the earlier file. The file
        // must not be null, since its name is read.
        if (!TextUtils.isEmpty(fieldName)) {
            files.put(fieldName, new FilePart(file, mimeType, file.getName()));
        }
    }

    /**
     * add param as simple form data
     *
     * @param key   key of param
     * @param value string value of key param
     */
    public final void addParam(String key, String value) {
        // A null or empty key is ignored. The same key overwrites, so calling prepare again
        // replaces its params.
        if (!TextUtils.isEmpty(key)) {
            params.put(key, value);
        }
    }

    /**
     * subclass should prepare request here after instance of request and param has been provided
     * such as sign,mac address,or any param need request on cover to do specific things
     */
    public abstract void prepare();

    /**
     * get map of params request ready to send
     *
     * @return not null instance of Map with key-value form
     */
    public final Map getParams() {
        // Returns the live map, so changes made through it affect the request.
        return params;
    }

    /**
     * get map of files request ready to send
     *
     * @return not null instance of Map with key-value form
     */
    public final Map getFiles() {
        return files;
    }
}
