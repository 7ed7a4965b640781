/*
 * Passes a link on and closes. Only a non-blank link starting with the custom scheme prefix
 * checked below is opened as a view intent; any other value simply finishes the screen.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.R;

public class LinkRedirectActivity extends BaseActivity {

    private String linkUrl;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LinkRedirectActivity.class);
        intent.putExtra("extra_key_link", url);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_redirect;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        linkUrl = getIntent().getStringExtra("extra_key_link");
        // isTrimEmpty is true for null or whitespace-only text, so startsWith is never called on a
        // null link.
        if (!StringUtils.isTrimEmpty(linkUrl) && linkUrl.startsWith("pzst://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
            // Closes this screen once the view intent has been sent.
            exitWithAnimation();
        } else {
            finish();
        }
    }
}
