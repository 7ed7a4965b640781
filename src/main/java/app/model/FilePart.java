package app.model;

import android.text.TextUtils;

import java.io.File;

/**
 * <p>A class represented the form part of a multipart form</p>
 */
public final class FilePart {

    private File file;

    private String fileName;

    private String mimeType;

    /**
     * Package-private, so parts come only from BaseRequest.addFile. A null or empty mime type
     * becomes "application/bytes".
     */
    FilePart(File file, String mimeType, String fileName) {
        this.file = file;
        this.fileName = fileName;
        if (TextUtils.isEmpty(mimeType)) {
            this.mimeType = "application/bytes";
        } else {
            this.mimeType = mimeType;
        }
    }

    /**
     * get file name of a form part
     *
     * @return file name of file part
     */
    public final String getFileName() {
        return fileName;
    }

    /**
     * get mime type of file part of a form part
     *
     * @return mime type of file part
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * get File instance of a form part
     *
     * @return file of a file part
     */
    public final File getFile() {
        return file;
    }
}
