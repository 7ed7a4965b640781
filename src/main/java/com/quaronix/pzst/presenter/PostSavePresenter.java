/*
 * Publishes a post draft through a chain of asynchronous steps, each started from the previous
 * step's result handler. fetchUploadToken treats the string data of getAppVersion as the upload
 * token. uploadCoverOrMedia either uploads the cover first or goes straight to uploadMedia, which
 * uploads local content images and replaces their paths with hosted URLs. collectImages gathers
 * the image paths into the Post. savePost then adds the cover-first image list, the JSON draft
 * content and the summary before calling saveDraft. The Post object is changed at each stage and
 * is the state the steps share, so the order of calls matters.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.UploadDTO;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.richedit.model.DividerVm;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;
import com.quaronix.pzst.common.richedit.model.ImageVm;
import com.quaronix.pzst.common.richedit.model.VideoVm;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.PostPublishView;
import com.yuruiyin.richeditor.model.RichEditorBlock;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a post draft in stages: upload token, cover upload when needed, content image uploads,
 * then the draft save. A failure at any stage reaches showPublishError.
 */
public class PostSavePresenter extends BasePresenter<PostPublishView> {


    /**
     * Reached from handleCoverUploaded or uploadCoverOrMedia with the token already checked;
     * imageBlocks holds every editor block, not only images.
     */
    public void uploadMedia(final Post postVo,
                            final String token,
                            final List<RichEditorBlock> imageBlocks) {
        // Image blocks whose path fails StringUtils.isTrimEmpty and is not a URL are uploaded; every other block
        // passes through with its path unchanged.
        disposables.add(Observable.fromIterable(imageBlocks)
                .filter((RichEditorBlock block) -> {
                    // The type check comes before the cast, so only image blocks are cast to
                    // ImageVm; divider and video blocks never reach it.
                    boolean isImageBlock = "image".equals(block.getBlockType());
                    if (isImageBlock) {
                        ImageVm imageVm = (ImageVm) block.getBlockImageSpanObtainObject();
                        // Paths that AppHelper.isUrl accepts are already hosted and are not
                        // uploaded again.
                        return !StringUtils.isTrimEmpty(imageVm.getPath())
                                && !AppHelper.isUrl(imageVm.getPath());
                    } else {
                        return false;
                    }
                })
                .flatMap(new Function<RichEditorBlock, ObservableSource<ImageVm>>() {
                    @Override
                    public ObservableSource<ImageVm> apply(@NonNull RichEditorBlock block) {
                        ImageVm imageVm = (ImageVm) block.getBlockImageSpanObtainObject();
                        int accountId = AccountPrefs.getInstance().getId();
                        long nowTime = System.currentTimeMillis();
                        String extend = AppHelper.getFileExtension(imageVm.getPath());
                        // Account 7, time 1234 and extension jpg give post/content/7/1234.jpg.
                        String remotePath = String.format("post/content/%d/%d.%s", accountId, nowTime, extend);
                        return ApiClient.getInstance()
                                .uploadImage(token, imageVm.getPath(), remotePath)
                                .map(new Function<UploadDTO, ImageVm>() {
                                    @Override
                                    public ImageVm apply(@NonNull UploadDTO response) {
                                        // setPath replaces the local path on the ImageVm taken
                                        // from this block, and collectImages later reads that path
                                        // back.
                                        String url = String.format("%s%s", "http://media.example/", response.getKey());
                                        imageVm.setPath(url);
                                        return imageVm;
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<ImageVm>imageVms) -> collectImages(imageBlocks, postVo, imageVms),
                        this::handleBlockUploadError
                ));
    }

    /**
     * Paths are read from blocks in block order rather than from entityList, so the list follows
     * the post layout. It also includes image blocks skipped for upload, with their paths as they
     * stood.
     */
    private void collectImages(List<RichEditorBlock> blocks, Post postVo, List<ImageVm> entityList) {
        List<String> list = new ArrayList<>();
        for (RichEditorBlock block : blocks) {
            boolean isImageBlock = "image".equals(block.getBlockType());
            if (isImageBlock) {
                ImageVm imageVm = (ImageVm) block.getBlockImageSpanObtainObject();
                list.add(imageVm.getPath());
            }
        }
        // Replaces any earlier image list; prepareContent later puts the cover at its front.
        postVo.setImageList(list);
        savePost(postVo, blocks);
    }

    private void handleBlockUploadError(Throwable throwable) {
        showError(throwable);
        view.showPublishError(throwable);
    }

    private void handleCoverUploaded(
            final Post postVo,
            final String token,
            final List<RichEditorBlock> imageBlocks,
            UploadDTO response) throws ApiException {
        // Unless the error field passes StringUtils.isEmpty, the upload counts as failed with code 1 and content
        // images are never uploaded.
        if (!StringUtils.isEmpty(response.getError())) {
            throw new ApiException(response.getError(), 1);
        }
        // The hosted URL replaces the local cover path on the Post, so prepareContent and
        // saveDraft both see the URL.
        String url = String.format("%s%s", "http://media.example/", response.getKey());
        postVo.setCover(url);
        uploadMedia(postVo, token, imageBlocks);
    }

    private void handleCoverUploadError(Throwable throwable) {
        showError(throwable);
        view.showPublishError(throwable);
    }

    /**
     * Expects getCover to hold a local file path, which uploadCoverOrMedia checks before calling
     * this method. The same path supplies the extension and the file to send.
     */
    public void uploadCover(Post postVo, String token, List<RichEditorBlock> imageBlocks) {
        int accountId = AccountPrefs.getInstance().getId();
        long nowTime = System.currentTimeMillis();
        String extend = AppHelper.getFileExtension(postVo.getCover());
        // Account 7, time 1234 and extension jpg give post/cover/7/1234.jpg.
        String remotePath = String.format("post/cover/%d/%d.%s", accountId, nowTime, extend);
        disposables.add(ApiClient.getInstance().uploadImage(token, postVo.getCover(), remotePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (UploadDTO res) -> handleCoverUploaded(postVo, token, imageBlocks, res),
                        this::handleCoverUploadError)
        );
    }

    public void uploadCoverOrMedia(final Post postVo,
                                   final String token,
                                   final List<RichEditorBlock> imageBlocks) {
        String coverPath = postVo.getCover();
        // A cover that is already a URL, or that StringUtils.isTrimEmpty accepts, is not uploaded; content images are
        // still processed.
        if (StringUtils.isTrimEmpty(coverPath) || AppHelper.isUrl(coverPath)) {
            this.uploadMedia(postVo, token, imageBlocks);
        } else {
            this.uploadCover(postVo, token, imageBlocks);
        }
    }

    /**
     * Every block keeps its type, text and inline styles. Image, divider and video blocks also
     * carry their span object, cast to the matching type. Blocks of any other type carry no
     * object.
     */
    public List<DraftEditBlock> toDraftBlocks(List<RichEditorBlock> blocks) {
        List<DraftEditBlock> list = new ArrayList<>();
        for (RichEditorBlock block : blocks) {
            DraftEditBlock vo = new DraftEditBlock();
            vo.setBlockType(block.getBlockType());
            vo.setText(block.getText());
            vo.setStyleList(block.getInlineStyleEntityList());
            boolean isImageBlock = "image".equals(block.getBlockType());
            if (isImageBlock) {
                ImageVm imageVm = (ImageVm) block.getBlockImageSpanObtainObject();
                vo.setImage(imageVm);
            } else if ("divider".equals(block.getBlockType())) {
                DividerVm imageVm = (DividerVm) block.getBlockImageSpanObtainObject();
                vo.setDivider(imageVm);
            } else if ("video".equals(block.getBlockType())) {
                VideoVm videoVm = (VideoVm) block.getBlockImageSpanObtainObject();
                vo.setVideo(videoVm);
            }
            list.add(vo);
        }
        return list;
    }

    private void savePost(Post postVo, List<RichEditorBlock> blocks) {
        // prepareContent runs inside Observable.create, so it executes on the IO thread at
        // subscription, and its exceptions arrive at handleSaveError as errors.
        disposables.add(Observable.create((ObservableEmitter<Object> ne) -> prepareContent(postVo, blocks, ne))
                .flatMap(new Function<Object, ObservableSource<BaseDTO>>() {
                    @Override
                    public ObservableSource<BaseDTO> apply(@NonNull Object any) {
                        // The list now holds the cover first, when there is one, then the content
                        // image paths. For [c, a, b] the loop yields c,a,b. A null or empty list
                        // sends null.
                        List<String> imageList = postVo.getImageList();
                        String imageUrls = null;
                        if (imageList != null && imageList.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int index = 0; index < imageList.size(); index++) {
                                stringBuilder.append(imageList.get(index));
                                // The comma is skipped after the last entry, so the joined string
                                // has no trailing separator.
                                if (index != imageList.size() - 1) {
                                    stringBuilder.append(",");
                                }
                            }
                            imageUrls = stringBuilder.toString();
                        }
                        return ApiClient.getInstance().saveDraft(
                                postVo.getTitle(),
                                postVo.getSummary(),
                                postVo.getContent(),
                                postVo.getTopicId(),
                                postVo.getTopicIds(),
                                imageUrls,
                                postVo.getCover(),
                                postVo.getRefIds(),
                                postVo.getRefType(),
                                postVo.getFromType(),
                                postVo.getFromLink()
                        );
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleSaveResult,
                        this::handleSaveError
                ));
    }

    /**
     * Mutates the Post before it is saved. The emitted value 1 only signals that the step
     * finished, and the next step ignores it.
     */
    private void prepareContent(Post postVo, List<RichEditorBlock> blocks, ObservableEmitter<Object> ne) {
        try {
            final String cover = postVo.getCover();
            List<String> imageList = postVo.getImageList();
            if (!StringUtils.isTrimEmpty(cover)) {
                // A null list is created so the cover can still be added. With a blank cover, the
                // list stays as it is, possibly null.
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                // Index 0 puts the cover ahead of the content images: cover c with images [a, b]
                // becomes [c, a, b].
                imageList.add(0, cover);
                postVo.setImageList(imageList);
            }
            List<DraftEditBlock> draftBlocks = toDraftBlocks(blocks);
            // The DraftEditBlock list, serialized by GsonUtils, becomes the content string that
            // saveDraft sends.
            String draft = GsonUtils.toJson(draftBlocks);
            postVo.setContent(draft);
            postVo.setSummary(buildSummary(blocks));
            ne.onNext(1);
            ne.onComplete();
        } catch (Exception e) {
            ne.onError(e);
        }
    }

    private void handleSaveResult(BaseDTO response) throws ApiException {
        saveConfig(response);
        // A flagged reply is thrown so that handleSaveError runs instead of showPostPublished.
        if (checkResponse(response)) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        view.showPostPublished();
    }

    private void handleSaveError(Throwable throwable) {
        showError(throwable);
        view.showPublishError(throwable);
    }

    private void handleUploadToken(final Post postVo,
                                   final List<RichEditorBlock> blocks,
                                   DataDTO<String> response) throws ApiException {
        // A token is required. A non-zero code, or data that StringUtils.isEmpty accepts, stops the chain with
        // the server's message and code.
        if (response.getCode() != 0 || StringUtils.isEmpty(response.getData())) {
            throw new ApiException(response.getMsg(), response.getCode());
        }
        // The same token is passed unchanged to the cover upload and to every content image
        // upload.
        String token = response.getData();
        uploadCoverOrMedia(postVo, token, blocks);
    }

    private void handleTokenError(Throwable throwable) {
        showError(throwable);
        view.showPublishError(throwable);
    }

    /**
     * Entry point of the publish chain. The Post and the blocks given here pass through every
     * later step, and those blocks are finally saved.
     */
    public void fetchUploadToken(final Post postVo, final List<RichEditorBlock> imageBlocks) {
        disposables.add(ApiClient.getInstance().getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DataDTO<String> res) -> handleUploadToken(postVo, imageBlocks, res),
                        this::handleTokenError));
    }

    /**
     * Joins the text of blocks whose type contains "block", skipping text that StringUtils.isEmpty accepts, and
     * stops once the text is longer than 50 chars.
     */
    public String buildSummary(List<RichEditorBlock> blocks) {
        StringBuilder stringBuilder = new StringBuilder();
        for (RichEditorBlock block : blocks) {
            // contains matches any block type that has block anywhere in its name, not one exact
            // type.
            if (block.getBlockType().contains("block")) {
                if (!StringUtils.isEmpty(block.getText())) {
                    stringBuilder.append(block.getText());
                    // The check runs after each append, so the text can go past 50 by up to one
                    // block's length before the loop stops.
                    if (stringBuilder.length() > 50) {
                        break;
                    }
                }
            }
        }
        String summary = stringBuilder.toString();
        // Text longer than 50 chars is cut to its first 50. A 60-char text gives its first 50
        // chars; a 30-char text is used whole.
        if (stringBuilder.length() > 50) {
            summary = stringBuilder.toString().substring(0, 50);
        }
        return summary;
    }

}
