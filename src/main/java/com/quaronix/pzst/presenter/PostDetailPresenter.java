/*
 * loadPost and loadComments fetch on the IO scheduler and deliver on the main thread. Each reply
 * first passes through saveConfig, and a reply that checkResponse flags becomes an ApiException
 * for the matching error handler. downloadImages walks the draft blocks and fetches each image
 * through Glide on the IO thread. It rewrites each block's ImageVm path to the local file, then
 * emits the whole block list once for showPostBlocks. The three flows share only the view and the
 * disposables they are added to.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;
import com.quaronix.pzst.common.richedit.model.ImageVm;
import com.quaronix.pzst.presenter.view.PostDetailView;
import com.yuruiyin.richeditor.RichEditText;

import java.io.File;
import java.util.List;

/**
 * Loads a post and its comments into a PostDetailView, and turns draft image paths into local file
 * paths.
 */
public class PostDetailPresenter extends BasePresenter<PostDetailView> {

    private void handleCommentsError(Throwable throwable) {
        showError(throwable);
        view.showPostCommentsError(throwable);
    }

    private void handleImagesResult(Object resultValue) {
        // This cast holds because the only producer is downloadImages, which emits the same blocks
        // list it was given.
        List<DraftEditBlock> newBlocks = (List<DraftEditBlock>) resultValue;
        view.showPostBlocks(newBlocks);
    }

    private void handleImagesError(Throwable throwable) {
        showError(throwable);
        view.showPostImagesError(throwable);
    }

    private void handlePostResult(DataDTO<Post> response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showPost(response.getData());
    }

    private void handlePostError(Throwable throwable) {
        showError(throwable);
        view.showPostError(throwable);
    }

    private void handleCommentsResult(DataDTO response) throws ApiException {
        saveConfig(response);
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        // Raw DataDTO, so the element type of this list is not checked here; the view receives an
        // unchecked raw List.
        view.showPostComments((List) response.getData());
    }

    public void loadPost(int postId) {
        disposables.add(ApiClient.getInstance().getPost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePostResult, this::handlePostError));
    }

    public void loadComments(int postId) {
        // The first argument is always 1 here; only postId varies.
        disposables.add(ApiClient.getInstance().getComments(1, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCommentsResult, this::handleCommentsError));
    }

    public void downloadImages(List<DraftEditBlock> blocks, final RichEditText richEditText) {
        disposables.add(Observable.create((ObservableEmitter<Object> ne) -> {
            try {
                for (DraftEditBlock vm : blocks) {
                    ImageVm imgVm = vm.getImage();
                    // Blocks without an image are passed on unchanged.
                    if (imgVm != null) {
                        String imagePath = imgVm.getPath();
                        if (imagePath.startsWith("http://media.example/")) {
                            imagePath = String.format("%s%s", imagePath, "-original");
                        }
                        // get() blocks until the file is ready, and the loop relies on
                        // subscribeOn(Schedulers.io()) to keep that wait off the main thread.
                        File file = Glide.with(richEditText)
                                .downloadOnly()
                                .load(imagePath)
                                .submit()
                                .get();
                        // Paths are overwritten in place. If a later download fails, earlier
                        // blocks keep their new local paths even though nothing is emitted.
                        imgVm.setPath(file.getAbsolutePath());
                    }
                }
                // Emitted once, after every image has been fetched, so the view never receives a
                // half-converted list.
                ne.onNext(blocks);
                ne.onComplete();
            } catch (Exception e) {
                // Any exception in the loop, such as a null path or a failed download, stops the
                // loop and ends in handleImagesError.
                ne.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleImagesResult,
                        this::handleImagesError));
    }

}
