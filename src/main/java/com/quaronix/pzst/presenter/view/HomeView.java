package com.quaronix.pzst.presenter.view;

import android.graphics.Bitmap;

import com.quaronix.pzst.bean.dto.app.HomePop;

import java.util.List;

/**
 * Shows home pops and a Bitmap image; showInitSuccess reports that start-up loading finished.
 */
public interface HomeView extends BaseView{
    void showHomePops(List<HomePop> pops);

    void showHomeError(Throwable throwable);

    void showHomeImage(Bitmap bitmap);

    void showInitSuccess();
}
