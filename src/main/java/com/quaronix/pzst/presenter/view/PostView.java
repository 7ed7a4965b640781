/*
 * Callbacks for three separate results, a FindV1, a PoetySentence and a page of posts, each with
 * its own Throwable callback.
 */
package com.quaronix.pzst.presenter.view;

import com.quaronix.pzst.bean.dto.app.FindV1;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.PoetySentence;
import com.quaronix.pzst.bean.dto.app.Post;

public interface PostView extends BaseView{
    void showFind(FindV1 data);

    void showFindError(Throwable throwable);

    void showPoetry(PoetySentence data);

    void showPostError(Throwable throwable);

    void showPosts(Page<Post> data);

    void showPoetryError(Throwable throwable);
}
