package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.ExitView;

public class CommonPresenter extends BasePresenter<ExitView> {

    public void submitReport(String text) {
        Disposable d = ApiClient.getInstance()
                .reportProblem(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> handleBaseResult(dto), e -> handleError(e));
        disposables.add(d);
    }

    private void handleBaseResult(BaseDTO dto) {
        // Only code 0 leads to onExit. Any other code reaches showExitError with the server
        // message wrapped in an ApiException.
        if (dto.getCode() == 0) {
            view.onExit();
        } else {
            view.showExitError(new ApiException(dto.getMsg()));
        }
    }

    private void handleError(Throwable e) {
        view.showExitError(e);
    }
}
