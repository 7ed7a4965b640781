/*
 * Generic over the view type so that presenters for any ImageUploadView can reuse it.
 * compressImage shrinks a picture into a Compress directory and hands the file to the view.
 * uploadImage uploads a file to a path built per device and per server, then records it with
 * addServerLog; that result updates ServerRegistry and gives the view the new log id.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import id.zelory.compressor.Compressor;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.AddServerLogDto;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ImageUploadView;

import java.io.File;

public class ImageUploadPresenter<T extends ImageUploadView> extends BasePresenter<T> {

    /**
     * Acts only on code 0. Any other code is dropped silently, with no saveConfig, no
     * checkResponse and no view callback.
     */
    private void handleServerLog(DataDTO data) {
        if (data.getCode() == 0) {
            ServerRegistry.getInstance().updateServers(((AddServerLogDto) data.getData()).getServers());
            view.showServerLogId(((AddServerLogDto) data.getData()).getsId());
        }
    }

    private void handleCompressed(File file) {
        view.showFile(file);
    }

    private void handleCompressError(Throwable error) {
        view.showFileError(error);
    }

    /**
     * The empty error consumer means a failed token, upload or log request reaches neither
     * showError nor the view.
     */
    protected void uploadImage(String filePath, int serverId, String title) {
        disposables.add(createUploadObservable(filePath, buildImagePath(serverId))
                .flatMap(data -> {
                    // A non-empty error string from the upload step ends the chain before
                    // addServerLog is sent.
                    if (!StringUtils.isEmpty(data.getError())) {
                        throw new ApiException("图片上传失败");
                    }
                    return ApiClient.getInstance().addServerLog(serverId, data.getKey(), title);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleServerLog, err -> {
                }));
    }

    /**
     * A new Compressor is built on each call; compressToFileAsFlowable does its work on the io
     * scheduler set below.
     */
    public void compressImage(Context context, String pathToCompress) {
        Compressor compressor = new Compressor(context);
        compressor.setDestinationDirectoryPath(AppHelper.getImageDirectory() + "Compress");
        disposables.add(compressor
                .compressToFileAsFlowable(new File(pathToCompress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCompressed, this::handleCompressError));
    }

    /**
     * Returns the Base64 text of the whole file, which is read into memory at once, so memory use
     * grows with file size.
     */
    protected String hashPath(String path) {
        return EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(path));
    }

    @SuppressLint("DefaultLocale")
    protected String buildImagePath(int serverId) {
        // Example: serverId 12 at 1700000000000 ms gives
        // "server/<EncryptUtils.encryptMD5ToString(DeviceUtils.getUniqueDeviceId())>/12/1700000000000.jpg". Two uploads for the same server in the same
        // millisecond get the same path.
        return String.format("server/%s/%d/%d.jpg", EncryptUtils.encryptMD5ToString(DeviceUtils.getUniqueDeviceId()),serverId, System.currentTimeMillis());
    }
}
