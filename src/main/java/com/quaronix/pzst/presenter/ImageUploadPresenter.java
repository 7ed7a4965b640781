package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;

import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.k;
import com.blankj.utilcode.util.l;
import com.blankj.utilcode.util.m;
import com.blankj.utilcode.util.n;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.AddServerLogDto;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.ServerRegistry;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ProgressView;

import java.io.File;

public class ImageUploadPresenter<T extends ProgressView> extends BasePresenter<T> {

    /**
     * Responses with a non-zero code are dropped without any UI. On success the server list is
     * replaced before the view gets the id.
     */
    private void handleServerLog(DataDTO data) {
        if (data.getCode() == 0) {
            ServerRegistry.getInstance().updateServers(((AddServerLogDto) data.getData()).getServers());
            view.showProgress(((AddServerLogDto) data.getData()).getsId());
        }
    }

    private void handleCompressed(File file) {
        view.showFile(file);
    }

    private void handleCompressError(Throwable error) {
        view.showFileError(error);
    }

    /**
     * The error consumer is empty: upload failures reach neither the view nor showError.
     */
    protected void uploadImage(String filePath, int serverId, String title) {
        disposables.b(createUploadObservable(filePath, buildImagePath(serverId))
                .n(data -> {
                    if (!d0.b(data.getError())) {
                        throw new ApiException("图片上传失败");
                    }
                    return ApiClient.getInstance().addServerLog(serverId, data.getKey(), title);
                })
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::handleServerLog, err -> {
                }));
    }

    public void compressImage(Context context, String pathToCompress) {
        b.a.a.a_2 compressor = new b.a.a.a_2(context);
        // No separator is added, so the directory ends in a separator only if getImageDirectory's
        // value does.
        compressor.e(AppHelper.getImageDirectory() + "Compress");
        disposables.b(compressor
                .c(new File(pathToCompress))
                .s(Schedulers.io())
                .h(AndroidSchedulers.mainThread())
                .o(this::handleCompressed, this::handleCompressError));
    }

    protected String hashPath(String path) {
        return l.a(n.b(path));
    }

    @SuppressLint("DefaultLocale")
    protected String buildImagePath(int serverId) {
        // Example: serverId 12 at 1700000000000 ms gives
        // "server/<m.b(k.c())>/12/1700000000000.jpg". Two uploads for the same server in the same
        // millisecond get the same path.
        return String.format("server/%s/%d/%d.jpg", m.b(k.c()),serverId, System.currentTimeMillis());
    }
}
