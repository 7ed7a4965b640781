/*
 * Renders one post by id. readArguments takes the id from a link's "id" query parameter or from
 * the extra set by start, and afterInit asks PostDetailPresenter to load it. The presenter calls
 * back through the PostDetailView methods. showPost fills the header, the text blocks of the body,
 * the refs and the comment badge, then requests comments, which arrive in showPostComments. The
 * `post` field is shared by the click handlers and onViewEvent, and they do nothing until showPost
 * has stored it.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaronix.pzst.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.ui.adapter2.PostLayoutBuilder;
import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.Ref;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.richedit.model.DividerVm;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;
import com.quaronix.pzst.common.richedit.model.ImageVm;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PostDetailPresenter;
import com.quaronix.pzst.presenter.view.PostDetailView;
import com.quaronix.pzst.ui.itemview.CommonCommentItemView;
import com.quaronix.pzst.ui.itemview.PostCommonRefItemView;
import com.quaronix.pzst.ui.itemview.PostServerRefItemView;
import com.yuruiyin.richeditor.RichEditText;
import com.yuruiyin.richeditor.model.BlockImageSpanVm;
import com.yuruiyin.richeditor.model.RichEditorBlock;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Shows one post: header fields, the rich-text body rendered into a RichEditText, a list of refs
 * and the first page of comments. The presenter calls back through PostDetailView. Item events from
 * both the comment list and the ref list arrive in onViewEvent.
 */
public class PostActivity extends BaseActivity implements PostDetailView, ViewEventListener {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.edit_view)
    RichEditText mEditView;
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.created_time)
    TextView mCreateTimeView;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.topics)
    QMUISpanTouchFixTextView mTopicsView;
    @BindView(R.id.ref_recycler_view)
    RecyclerView mRefRecyclerView;
    @BindView(R.id.ref_tip)
    TextView mRefTipView;
    @BindView(R.id.comment_badge)
    QMUIRoundButton mCommentBadge;
    @BindView(R.id.comment_empty_view)
    QMUIEmptyView mCommentEmptyView;
    @BindView(R.id.comment_recycler_view)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.more_comment_tip)
    TextView mMoreCommentTipView;

    /**
     * Read once in readArguments and used only for the first load. It stays 0 when neither the
     * link nor the extra supplies an id.
     */
    private int postId;

    /**
     * Built once in initCommentList, before any comment result can arrive. showPostComments
     * replaces its items in one step.
     */
    private RecyclerMultiAdapter commentAdapter;


    /**
     * Stays null until showPost runs. Every click handler checks it, so taps made before the post
     * loads do nothing.
     */
    private Post post;

    /**
     * Created and attached to this view in createSubscriber. afterInit calls loadPost on it, so it
     * must exist before afterInit runs.
     */
    private PostDetailPresenter presenter;

    @OnClick(R.id.bottom_close)
    void clickBottomClose() {
        exitWithAnimation();
    }

    @OnClick(R.id.share_icon)
    void clickBottomShare() {
        // Sharing is skipped for a post without a cover, using the same cover check that hides the
        // cover view in showPost.
        if (post != null && !StringUtils.isTrimEmpty(post.getCover())) {
            // Fills only the image, avatar, username and text. The cover check above guarantees
            // the image is non-blank.
            ShareVo vo = new ShareVo(2);
            vo.setImage(post.getCover());
            vo.setAvatar(post.getAvatar());
            vo.setUsername(post.getUsername());
            vo.setText(post.getTitle());
            ShareActivity.start(this, vo);
        }
    }

    @OnClick(R.id.comment)
    void clickComment() {
        if (post != null) {
            // Opens the comment editor for the loaded post's id. The first argument is passed
            // unchanged.
            DoCommentActivity.start(this, 1, post.getId());
        }
    }

    @OnClick(R.id.comment_icon)
    void clickCommentIcon() {
        if (post != null) {
            // Opens the full comment list. clickMoreComment makes the same call, so the icon and
            // the tip lead to the same screen.
            CommentListActivity.launch(this, 1, post.getId());
        }
    }

    @OnClick(R.id.cover)
    void clickCover() {
        if (post != null && !StringUtils.isTrimEmpty(post.getCover())) {
            // Shows the cover full-size. The check repeats the one in showPost, so a blank cover
            // never reaches the zoom screen.
            ZoomImageActivity.start(PostActivity.this, post.getCover());
        }
    }

    @OnClick(R.id.more_comment_tip)
    void clickMoreComment() {
        if (post != null) {
            CommentListActivity.launch(this, 1, post.getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Both branches fall back to 0. A link without a usable "id" and an intent without the
        // extra both give postId 0.
        Intent intent = getIntent();
        Uri data = intent.getData();
        // opened from a link: the id comes as a query parameter
        this.postId = data != null
                ? AppHelper.parseLinkId(data.getQueryParameter("id"), 0)
                : intent.getIntExtra("extra_key_id", 0);
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // The loading state is cleared by dismissLoadingDialog in showPost or showPostError,
        // whichever the presenter reports.
        showLoading();
        presenter.loadPost(postId);
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The presenter is stored in a field as well as returned, because afterInit and showPost
        // call it directly.
        presenter = new PostDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopBar() {
        mTopbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The translucent status bar, light mode and the colour 0 (fully transparent in Android's
        // ARGB ints) let the content show through behind the top bar.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mTopbar.setBackgroundColor(0);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initCommentList();
        // Stays hidden until showPostComments receives 30 or more comments.
        mMoreCommentTipView.setVisibility(View.GONE);
    }

    private void initCommentList() {
        // A plain vertical list. Every item is a Comment shown by CommonCommentItemView, and item
        // events go to onViewEvent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = SmartAdapter.empty()
                .map(Comment.class, CommonCommentItemView.class)
                .listener(this)
                .into(mCommentRecyclerView);
    }

    /**
     * Builds a new adapter on each call, so the ref list always shows only the latest `data`.
     */
    private void initRefList(List<Ref> data, int refType, boolean horizontal) {
        LinearLayoutManager layoutManager;
        if (horizontal) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        // setHasFixedSize tells the RecyclerView that content changes won't alter its own size, so
        // it can skip re-measuring itself.
        mRefRecyclerView.setLayoutManager(layoutManager);
        mRefRecyclerView.setHasFixedSize(true);
        // Both item views map the same Ref class. The PostLayoutBuilder made from refType decides
        // which of them each item uses.
        SmartAdapter.items(data)
                .map(Ref.class, PostCommonRefItemView.class)
                .map(Ref.class, PostServerRefItemView.class)
                .builder(new PostLayoutBuilder(refType))
                .listener(this)
                .into(mRefRecyclerView);
    }

    /**
     * The extra key must match the one read in readArguments. `activity` only supplies the
     * Intent's context, and ActivityUtils performs the actual launch.
     */
    public static void start(Activity activity, int postId) {
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra("extra_key_id", postId);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    /**
     * Turns a parsed block list into editor content in list order. Text blocks are copied field by
     * field into RichEditorBlock. Images become clickable block images, and dividers are drawn
     * with a fixed drawable. Blocks of any other type are skipped.
     */
    private void insertDraftBlocks(List<DraftEditBlock> drafts) {
        for (DraftEditBlock draft : drafts) {
            String type = draft.getBlockType();
            if ("block_normal_text".equals(type)
                    || "block_headline".equals(type)
                    || "block_quote".equals(type)
                    || "block_alignment_center".equals(type)) {
                RichEditorBlock block = new RichEditorBlock();
                block.setBlockType(draft.getBlockType());
                block.setInlineStyleEntityList(draft.getStyleList());
                block.setText(draft.getText());
                mEditView.s(block);
            } else if ("image".equals(type)) {
                final ImageVm image = draft.getImage();
                final BlockImageSpanVm imageSpan = new BlockImageSpanVm(image);
                // The listener captures this block's image, so a tap opens its own path. GIFs go
                // to GifImageActivity and everything else goes to the zoom screen.
                mEditView.insertBlockImage(image.getPath(), imageSpan, new com.yuruiyin.richeditor.callback.OnImageClickListener() {
                    @Override
                    public void onImageClick(com.yuruiyin.richeditor.span.BlockImageSpan spanInfo) {
                        if (imageSpan.isGif()) {
                            GifImageActivity.start(PostActivity.this, image.getPath());
                        } else {
                            ZoomImageActivity.start(PostActivity.this, image.getPath());
                        }
                    }
                });
            } else if ("divider".equals(type)) {
                DividerVm dividerVm = draft.getDivider();
                BlockImageSpanVm blockImageSpanVm = new BlockImageSpanVm(dividerVm);
                // Dividers get no click listener, so tapping one does nothing.
                mEditView.insertBlockImage(R.drawable.ic_divider, blockImageSpanVm, null);
            }
        }
    }

    /**
     * Inserts only the four text block types, in order, and drops images and dividers. Text can
     * show at once, before any image is available.
     */
    private void insertTextBlocks(List<DraftEditBlock> result) {
        for (DraftEditBlock draft : result) {
            String type = draft.getBlockType();
            if ("block_normal_text".equals(type)
                    || "block_headline".equals(type)
                    || "block_quote".equals(type)
                    || "block_alignment_center".equals(type)) {
                RichEditorBlock block = new RichEditorBlock();
                block.setBlockType(draft.getBlockType());
                block.setInlineStyleEntityList(draft.getStyleList());
                block.setText(draft.getText());
                mEditView.s(block);
            }
        }
    }

    @Override
    public void showPostCommentsError(Throwable e) {
        // Shown in place of the list. The comment adapter keeps its current items.
        mCommentEmptyView.show("加载失败", "");
    }

    @Override
    public void showPostImagesError(Throwable e) {

    }

    @Override
    public void showPost(Post data) {
        dismissLoadingDialog();
        post = data;
        // The anonymous TypeToken subclass keeps the generic List<DraftEditBlock> type, so Gson
        // can build DraftEditBlock elements instead of maps.
        Type type = new com.google.gson.reflect.TypeToken<List<DraftEditBlock>>() {
        }.getType();
        List<DraftEditBlock> content = GsonUtils.fromJson(data.getContent(), type);
        insertTextBlocks(content);
        // Receives the same parsed list and the editor. showPostBlocks later inserts the full
        // block list, including images.
        presenter.downloadImages(content, mEditView);

        mUsernameView.setText(data.getUsername());
        mTitleView.setText(data.getTitle());
        ImageLoader.loadCrop(this, data.getAvatar(), mAvatarView);
        // Shows the time relative to now, based on the post's createdAt value.
        mCreateTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.getCreatedAt()));
        if (StringUtils.isTrimEmpty(data.getCover())) {
            mCoverView.setVisibility(View.GONE);
        } else {
            mCoverView.setVisibility(View.VISIBLE);
            ImageLoader.load(this, data.getCover(), mCoverView);
        }
        // The default movement method makes the topic link spans clickable. Forcing events to the
        // parent keeps taps outside a link reaching the enclosing views.
        mTopicsView.setMovementMethodDefault();
        mTopicsView.setNeedForceEventToParent(true);
        mTopicsView.setText(AppHelper.spanTopicLinks(this, data.getTopicList()));


        // The tip and the list are shown or hidden together. A null or empty ref list hides both.
        if (data.getRefList() != null && data.getRefList().size() > 0) {
            mRefTipView.setVisibility(View.VISIBLE);
            mRefRecyclerView.setVisibility(View.VISIBLE);
            // ref type 4 is laid out horizontally
            initRefList(data.getRefList(), data.getRefType(), data.getRefType() == 4);
        } else {
            mRefTipView.setVisibility(View.GONE);
            mRefRecyclerView.setVisibility(View.GONE);
        }

        int commentCount = data.getCommentCount();
        // A count of 0 hides the badge entirely instead of showing "0".
        if (commentCount == 0) {
            mCommentBadge.setVisibility(View.GONE);
        } else {
            mCommentBadge.setVisibility(View.VISIBLE);
            mCommentBadge.setText(String.format("%d", data.getCommentCount()));
        }
        mTopbar.setTitle(data.getTitle());
        // show(true) puts the empty view into its loading state until showPostComments or
        // showPostCommentsError replaces it.
        mCommentEmptyView.show(true);
        // Uses the id from the loaded post, not the postId read from the intent. The result
        // arrives in showPostComments.
        presenter.loadComments(post.getId());
    }

    @Override
    public void showPostBlocks(List<DraftEditBlock> drafts) {
        // Unlike showPost, this path inserts the full block list, including images and dividers.
        mEditView.j();
        insertDraftBlocks(drafts);
    }

    @Override
    public void showPostError(Throwable e) {
        dismissLoadingDialog();

    }

    @Override
    public void showPostComments(List<Comment> data) {
        // An empty list shows a message and leaves the adapter untouched.
        if (data.size() == 0) {
            mCommentEmptyView.show("没有评论", "");
        } else {
            commentAdapter.setItems(data);
            mCommentEmptyView.hide();
            // For example, 30 comments show the tip and 29 do not. No shown code hides the tip
            // again.
            if (data.size() >= 30) {
                mMoreCommentTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewEvent(int what, Object item, int position, View view) {
        // Events from both the comment list and the ref list arrive here. Only code 48 is handled,
        // and the cast assumes its item is a Ref.
        if (what == 48) {
            Ref data = (Ref) item;
            if (post != null) {
                // The target screen depends on the post's ref type, not on the item. It matches
                // the refType that chose the layout in initRefList, so type 4 refs open through
                // AppHelper.openServerRef.
                int refType = post.getRefType();
                if (refType == 1) {
                    // Opens another PostActivity for the referenced post id.
                    start(this, data.getId());
                } else if (refType == 2) {
                    PlantActivity.start(this, data.getId());

                } else if (refType == 3) {
                    TopicActivity.start(this, data.getId());

                } else if (refType == 4) {
                    AppHelper.openServerRef(this, data.getId());

                }
            }
        }
    }
}
