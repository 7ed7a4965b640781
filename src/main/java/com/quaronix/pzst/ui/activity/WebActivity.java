/*
 * Shows a URL in an embedded web view with a top-bar title and an animated progress bar. The
 * static start helpers put the title and URL into intent extras. readArguments reads them back, or
 * takes a "url" query parameter from the intent's data URI, and initViews then builds the web view
 * and loads that address. PageClient and ChromeClient report page events and change the progress
 * bar only by posting messages to ProgressHandler, which owns the animator and the last requested
 * progress. The top-bar title comes from the extras when one was given, and otherwise from the
 * page.
 */
package com.quaronix.pzst.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.widget.web.view.AppWebView;
import com.quaronix.pzst.R;

import java.lang.reflect.Field;

public class WebActivity extends BaseActivity {

    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Created in initWebView, so it stays null until initViews runs; onKeyDown and onDestroy
     * dereference it.
     */
    private AppWebView webView;
    /**
     * Set by PageClient.onPageStarted to the address of each page that starts loading.
     */
    private String currentUrl;
    private String url;
    /**
     * While this is null or empty, page titles may replace the top-bar text. setTitleText stores
     * the first non-empty page title here, so later pages no longer change the title.
     */
    private String title;
    /**
     * Created in readArguments; both clients post progress messages to it, and ChromeClient reads
     * its stored progress.
     */
    private ProgressHandler handler;
    /**
     * ProgressHandler sets this to false when it starts an animation and to true after a reset
     * hides the bar.
     */
    private boolean progressComplete;

    /**
     * All start overloads end in the four-argument version. A null or blank title is never stored,
     * so the top bar falls back to the app name until a page title arrives.
     */
    public static void start(Context context, String url) {
        start(context, null, url);
    }

    public static void openUrl(Context context, String url) {
        start(context, null, url);
    }

    public static void start(Context context, String title, String url) {
        start(context, title, url, false);
    }

    /**
     * The URL and flag go under fixed extra keys that readArguments reads back. The title extra is
     * left out when it is null or only whitespace.
     */
    public static void start(Context context, String title, String url, boolean useBrowser) {
        Intent intent = new Intent(context, WebActivity.class);
        if (!StringUtils.isTrimEmpty(title)) {
            intent.putExtra("extra_key_title", title);
        }
        intent.putExtra("extra_key_url", url);
        intent.putExtra("extra_key_no_ad", useBrowser);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    /**
     * Opens a search results page with the key as its title. Uri.encode escapes reserved
     * characters, so a key "a b" goes into the query as "a%20b".
     */
    public static void openSearch(Context context, String key) {
        start(context, key, "https://www.baidu.com/s?word=" + Uri.encode(key));
    }

    /**
     * A subclass can return false so the web view sits below the top bar rather than under the
     * status bar.
     */
    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * Both clients, the zoom settings and the onWebViewCreated hook are all in place before
     * loadUrl. This lets the first load already report progress and title events.
     */
    private void initWebView() {
        webView = new AppWebView(this);
        boolean transparentStatusBar = isStatusBarTransparent();
        mWebViewContainer.addWebView(webView, transparentStatusBar);
        mWebViewContainer.setCustomOnScrollChangeListener(new com.qmuiteam.qmui.widget.webview.QMUIWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(WebView webView, int i, int i2, int i3, int i4) {
                WebActivity.this.onScrollChanged(i, i2, i3, i4);
            }
        });
        // With a transparent status bar the container has no top margin and does not fit system
        // windows. Otherwise it fits system windows and is pushed down by the theme's top-bar
        // height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mWebViewContainer.getLayoutParams();
        mWebViewContainer.setFitsSystemWindows(!transparentStatusBar);
        lp.topMargin = transparentStatusBar ? 0 : QMUIResHelper.getAttrDimen(this, R.attr.qmui_topbar_height);
        mWebViewContainer.setLayoutParams(lp);
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        removeZoomControls(webView);
        onWebViewCreated(mWebViewContainer, webView);

        webView.loadUrl(url);
    }

    /**
     * Empty hook for subclasses. It runs once, after the web view is in its container and
     * configured but before the first load.
     */
    protected void onWebViewCreated(QMUIWebViewContainer rootView, com.qmuiteam.qmui.widget.webview.QMUIWebView webView) {

    }

    /**
     * Empty hook that receives the container's scroll positions, with the new left and top first
     * and then the old ones.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    protected WebChromeClient createChromeClient() {
        return new ChromeClient(this);
    }

    /**
     * The flag passed to PageClient is the result of isStatusBarTransparent.
     */
    protected com.qmuiteam.qmui.widget.webview.QMUIWebViewClient createWebViewClient() {
        return new PageClient(isStatusBarTransparent());
    }

    /**
     * All bar changes go through the handler's message queue, so they run one at a time and in
     * order. arg1 is the target percent and arg2 the animation length in milliseconds; message 1
     * reads neither.
     */
    private void sendProgressMessage(int what, int progress, int duration) {
        Message message = new Message();
        message.what = what;
        message.arg1 = progress;
        message.arg2 = duration;
        handler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getTopBarTitle() {
        // A null or empty title shows the app name.
        return StringUtils.isEmpty(title) ? getResources().getString(R.string.app_name) : title;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Keeps the soft keyboard hidden on entry and resizes the window when it opens, so page
        // inputs stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Uri data = getIntent().getData();
        // A data URI takes precedence over the extras. On that path no title is read, so the page
        // supplies it.
        if (data != null) {
            url = data.getQueryParameter("url");
        } else {
            url = getIntent().getStringExtra("extra_key_url");
            title = getIntent().getStringExtra("extra_key_title");
        }
        handler = new ProgressHandler();
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected BasePresenter createSubscriber() {
        return super.createSubscriber();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before the web view is destroyed.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's own history while it has any, loading the earlier page
        // without the cache. The no-cache mode is never restored, so it also applies to later
        // loads. With no history left, the key goes to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Swaps in a hidden zoom controller through reflection so no zoom buttons are shown.
    public static void removeZoomControls(WebView webView) {
        webView.getSettings().setDisplayZoomControls(false);
        Field mZoomButtonsController = null;
        try {
            mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
            mZoomButtonsController.setAccessible(true);
            ZoomButtonsController mZoomButtonsController2 = new ZoomButtonsController(webView);
            mZoomButtonsController2.getZoomControls().setVisibility(View.GONE);
            try {
                mZoomButtonsController.set(webView, mZoomButtonsController2);
            } catch (IllegalArgumentException | IllegalAccessException e1) {
                e1.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty titles are ignored, so a page without a title keeps the current top-bar text.
     */
    private void setTitleText(String title) {
        if (title != null && !title.equals("")) {
            this.title = title;
            mTopbar.setTitle(title);
        }
    }

    protected class PageClient extends com.qmuiteam.qmui.widget.webview.QMUIWebViewClient {
        public PageClient(boolean isDarkMode) {
            super(isDarkMode, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This posts message 1, which resets and hides the bar at once; the 100 and 0
            // arguments are not read by that case.
            sendProgressMessage(1, 100, 0);
            if (QMUILangHelper.isNullOrEmpty(title)) {
                setTitleText(view.getTitle());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            if (QMUILangHelper.isNullOrEmpty(title)) {
                setTitleText(view.getTitle());
            }
            // The stored progress is 0 at first and after each reset. A page that starts while the
            // bar is still advancing therefore does not pull it back to 30.
            if (handler.progress == 0) {
                sendProgressMessage(0, 30, 500);
            }
        }
    }

    // Message 0 animates the bar to arg1 over arg2 ms; message 1 resets and hides it.
    private class ProgressHandler extends Handler {
        /**
         * Holds the current bar animation, which is cancelled before a new one starts so two
         * animators never drive the bar together.
         */
        private ObjectAnimator animator;
        /**
         * Holds the last target percent. ChromeClient forwards only higher values, so during one
         * load the bar only moves forward.
         */
        private int progress;
        private int duration;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    progressComplete = false;
                    progress = msg.arg1;
                    duration = msg.arg2;
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }

                    // A single-value ofInt animates from the bar's current progress to the target.
                    animator = ObjectAnimator.ofInt(mProgressBar, "progress", progress);
                    animator.setDuration(duration);

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only an animation that ends with the bar at 100 schedules the reset,
                            // 500 ms later, so a full bar stays visible briefly. For example,
                            // reports of 60 and then 100 animate to 60, then to 100, and hide the
                            // bar half a second later.
                            if (mProgressBar.getProgress() == 100) {
                                ProgressHandler.this.sendEmptyMessageDelayed(1, 500);
                            }
                        }
                    });

                    animator.start();
                    break;
                }
                case 1: {
                    // Putting the stored progress back to 0 lets the next onPageStarted apply its
                    // first jump to 30 again.
                    progress = 0;
                    duration = 0;
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                    animator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    animator.setDuration(0);

                    animator.removeAllListeners();
                    progressComplete = true;
                    break;
                }
            }
        }
    }

    /**
     * This static client keeps the activity it was given and reads that activity's handler and
     * title directly.
     */
    public static class ChromeClient extends WebChromeClient {

        WebActivity activity;

        public ChromeClient(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Each report above the stored target is animated over 100 ms. With a stored progress
            // of 30, a report of 25 is dropped, and a report of 70 animates the bar from its
            // current value to 70.
            if (newProgress > activity.handler.progress) {
                activity.sendProgressMessage(0, newProgress, 100);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            callback.onCustomViewHidden();
        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This uses view.getTitle() rather than the title argument and follows the same
            // empty-title rule as PageClient.
            if (QMUILangHelper.isNullOrEmpty(activity.title)) {
                activity.setTitleText(view.getTitle());
            }
        }
    }
}
