package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.po.CharPo;

import java.util.List;

/**
 * Callbacks a presenter uses to push chart state, the saved id, the chart list and each kind of
 * failure to the screen.
 */
public interface CharView extends BaseView {

    /**设置图表状态*/
    void setCharStatus(int status);

    /**设置图表等级*/
    void setCharLevel(int level);

    /**设置图表时间*/
    void setCharTime(long time);

    /**设置图表分页码*/
    void setCharPage(int page);


    /**显示图表id*/
    void showCharId(Long charId);

    /**显示加载图表异常信息*/
    void showCharLoadError(Throwable e);

    /**显示保存图表异常信息*/
    void showCharSaveError(Throwable e);

    /**显示图表列表*/
    void showCharList(List<CharPo> charList);

    /**显示图表失败信息*/
    void showCharFailure(Throwable e);

    /**显示图表异常信息*/
    void showCharError(Throwable e);
}
