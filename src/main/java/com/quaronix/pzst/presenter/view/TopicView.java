/*
 * Callbacks for a topic screen: the presenter delivers the topic and pages of its posts, each load
 * with a separate error callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.Topic;

public interface TopicView extends BaseView {

    /**显示话题帖子分页*/
    void showPostPage(Page<Post> post);

    /**显示帖子错误信息*/
    void showPostError(Throwable e);

    /**显示话题*/
    void showTopic(Topic data);

    /**显示话题错误信息*/
    void showTopicError(Throwable e);

}
