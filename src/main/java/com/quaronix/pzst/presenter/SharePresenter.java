package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.view.View;

import c.a.m;

import com.blankj.utilcode.util.q;
import com.qmuiteam.qmui.util.e_2;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.ContactView;

public class SharePresenter extends BasePresenter<ContactView> {
    public void shareView(View view) {
        // The bitmap is captured synchronously from the View before the stream is built, not
        // inside the emitter lambda.
        Bitmap bitmap = e_2.a(view);
        disposables.b(m.<String>g(emitter -> {
                    // File creation and the JPEG write share one try block, so any exception from
                    // either is handed to the emitter instead of escaping the lambda.
                    try {
                        String filePath = AppHelper.createImageFile("share");
                        q.v(bitmap, filePath, Bitmap.CompressFormat.JPEG, false);
                        emitter.d(filePath);
                        emitter.a();
                    } catch (Exception ex) {
                        emitter.b(ex);
                    }
                }).w(s -> s)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onShareReady, this::onShareError));
    }

    private void onShareReady(String path) {
        view.showContact(path);
    }

    private void onShareError(Throwable th) {
        // No showError call here, so only the view reports the failure.
        view.showContactError(th);
    }
}
