/*
 * Sends a feedback text to the backend on an io thread and reports the outcome to the view on the
 * main thread. A response with a non-zero code and a failed request both end in
 * showFeedbackSubmitError.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.presenter.view.FeedbackSubmitView;

public class FeedbackSubmitPresenter extends BasePresenter<FeedbackSubmitView> {

    public void submitReport(String text) {
        Disposable d = ApiClient.getInstance()
                .reportProblem(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> handleReportResult(dto), e -> handleReportError(e));
        // Kept in the presenter's disposables together with its other subscriptions.
        disposables.add(d);
    }

    private void handleReportResult(BaseDTO dto) {
        // Only code 0 leads to showFeedbackSubmitted. Any other code reaches showFeedbackSubmitError with the server
        // message wrapped in an ApiException.
        if (dto.getCode() == 0) {
            view.showFeedbackSubmitted();
        } else {
            view.showFeedbackSubmitError(new ApiException(dto.getMsg()));
        }
    }

    private void handleReportError(Throwable e) {
        // Network and parsing failures arrive here and reach the same view method as a rejected
        // report, so the view handles both as one error path.
        view.showFeedbackSubmitError(e);
    }
}
