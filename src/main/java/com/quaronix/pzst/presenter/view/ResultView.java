/*
 * Presenter callbacks that return a generic result object to a screen, or its error.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.BaseDTO;

public interface ResultView extends BaseView {

    /**显示结果*/
    void showResult(BaseDTO result);

    /**显示结果错误信息*/
    void showResultError(Throwable e);
}
