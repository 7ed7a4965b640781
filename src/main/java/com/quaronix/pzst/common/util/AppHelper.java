/*
 * Static helpers with no shared state: they start camera, gallery, app store and chat intents,
 * build image file paths under app storage, sign parameter maps with an MD5 digest, and make
 * clickable spans in text. A caller usually gets a path from createImageFile or
 * createDefaultImageFile, wraps it in a File and passes it to takePhoto. The camera result then
 * comes back through the caller's own onActivityResult under the requestCode it chose. The span
 * builders return SpannableStrings whose clicks open WebActivity or other screens.
 * startCaptureByType maps a category code to the capture screen that handles it.
 */
package com.quaronix.pzst.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Topic;
import com.quaronix.pzst.bean.vo.PermissionVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.data.CategoryConstants;
import com.quaronix.pzst.ui.activity.BaseActivity;
import com.quaronix.pzst.ui.activity.CaptureAnimalActivity;
import com.quaronix.pzst.ui.activity.CaptureBankActivity;
import com.quaronix.pzst.ui.activity.CaptureCarActivity;
import com.quaronix.pzst.ui.activity.CaptureCashActivity;
import com.quaronix.pzst.ui.activity.CaptureCharActivity;
import com.quaronix.pzst.ui.activity.CaptureFlowerActivity;
import com.quaronix.pzst.ui.activity.CaptureFoodActivity;
import com.quaronix.pzst.ui.activity.CaptureGeneralActivity;
import com.quaronix.pzst.ui.activity.CaptureLandActivity;
import com.quaronix.pzst.ui.activity.CaptureLogoActivity;
import com.quaronix.pzst.ui.activity.CaptureTransActivity;
import com.quaronix.pzst.ui.activity.CaptureWineActivity;
import com.quaronix.pzst.ui.activity.ServerCountInfoActivity;
import com.quaronix.pzst.ui.activity.TopicActivity;
import com.quaronix.pzst.ui.activity.WebActivity;

import java.io.File;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls may come in any order.
 */
public class AppHelper {


    /**
     * 自定义IQMUILayout属性
     */
    public static void applyLayoutSpacing(IQMUILayout layout, int topSizeDp, int leftRight, int bottomSizeDp, float radius) {
        // Only top and bottom pass through ConvertUtils.dp2px. leftRight and radius go to layout.setRadiusAndShadow unchanged.
        layout.setRadiusAndShadow(ConvertUtils.dp2px(topSizeDp), leftRight, ConvertUtils.dp2px(bottomSizeDp), radius);
    }

    /**
     * Same result as applyLayoutSpacing: top and bottom are converted from dp, while leftRight and
     * radius go through unchanged.
     */
    public static void applyRoundedStyle(IQMUILayout layout, int topSizeDp, int leftRight, int bottomSizeDp, float radius) {
        applyLayoutSpacing(layout, topSizeDp, leftRight, bottomSizeDp, radius);
    }

    /**
     * 调起系统相机
     */
    public static void takePhoto(Activity activity, int requestCode, File imageFile) {
        try {
            // Any exception in this block, such as one from FileProvider or
            // startActivityForResult, ends in the toast below rather than reaching the caller.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match the provider declared for the app, and imageFile
            // must sit under one of that provider's configured paths; otherwise getUriForFile
            // throws and the toast is shown.
            Uri imageUri = FileProvider.getUriForFile(activity, "com.quaronix.pzst.provider", imageFile);
            //将拍摄的照片保存到指定URI
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //添加读写权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // When no app can handle the capture intent, the method returns quietly with no toast
            // and no result callback.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            ToastUtils.showShort("打开系统相机发生异常");
        }
    }

    /**
     * Picks the largest unit that keeps the number below 1024 and prints two decimals, e.g. 1536
     * gives "1.50KB" and 500 gives "500.00B". Negative input returns a bare "0" with no unit.
     */
    public static String formatFileSize(long length) {
        if (length < 0) {
            return "0";
        } else if (length < 1024) {
            return String.format("%.2fB", (double) length);
        } else if (length < 1024 * 1024) {
            return String.format("%.2fKB", (double) length / 1024);
        } else if (length < 1024 * 1024 * 1024) {
            return String.format("%.2fMB", (double) length / (1024 * 1024));
        } else {
            // Anything from 1024^3 bytes upward stays in GB, so very large sizes give large GB
            // numbers rather than a bigger unit.
            return String.format("%.2fGB", (double) length / (1024 * 1024 * 1024));
        }
    }

    /**
     * 打开应用市场
     */
    public static void openAppMarket(BaseActivity baseActivity) {
        try {
            // Uses the market: scheme with this app's package name. If no app handles that scheme,
            // startActivity throws and the error toast below is shown.
            Uri uri = Uri.parse("market://details?id=" + baseActivity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baseActivity.startActivity(intent);
        } catch (Exception e) {
            baseActivity.showErrorToast("您的手机没有安装Android应用市场");
        }
    }

    // 复制文本到剪切板
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text) {
        // Both branches trim the text before copying, so a null text throws before anything
        // reaches the clipboard.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text.trim());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text.trim());
        }
    }

    /**
     * Path is built with prefix "cache" and suffix "jpg" through the defaults in
     * buildImageFilePath.
     */
    public static String createDefaultImageFile() {
        return createImageFileWithPrefix(null, null);
    }

    public static String createImageFile(String name) {
        return createImageFileWithPrefix(name, null);
    }

    /**
     * Creates the cache image folder if it is missing, then builds a timestamped file name inside
     * it; no file is created.
     */
    public static String createImageFileWithPrefix(String prefix, String suffix) {
        // 文件夹
        String fileDir = AppHelper.getImageDirectory();

        return buildImageFilePath(fileDir, prefix, suffix);
    }

    /**
     * fileDir is joined with no separator, so it must end with "/", as the paths from
     * getImageDirectory and getUserImageDirectory do.
     */
    public static String buildImageFilePath(String fileDir, String prefix, String suffix) {
        // 后缀
        if (StringUtils.isTrimEmpty(suffix)) {
            suffix = "jpg";
        }
        // 名字
        if (StringUtils.isTrimEmpty(prefix)) {
            prefix = "cache";
        }
        // Gives e.g. "<dir>pzst_cache_<millis>.jpg". Two calls in the same millisecond with the
        // same prefix and suffix return the same path.
        return fileDir + String.format("pzst_%s_%s.%s", prefix, System.currentTimeMillis(), suffix);
    }

    // 按键排序拼接参数后生成签名
    public static String buildSignedParams(Map<String, Object> params, boolean requiresEncoding) {
        try {
            // Keys must be mutually Comparable, such as all Strings, or Arrays.sort throws
            // ClassCastException. That exception is rethrown unchanged by the catch below.
            Object[] keys = params.keySet().toArray();

            // Sorting makes the signed string independent of the map's iteration order, so two
            // sides that sort the same keys compute the same digest.
            Arrays.sort(keys);

            StringBuffer sbParams = new StringBuffer();
            boolean isFirst = true;
            for (Object key : keys) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sbParams.append("&");
                }
                // Example: {b=2, a=null} becomes "a=&b=2". An empty map hashes an empty string.
                sbParams.append(key).append("=");
                Object val = params.get(key);
                String valStr = val != null ? String.valueOf(val) : "";
                if (requiresEncoding) {
                    // Encoding uses form rules, so a space becomes "+" and "&" becomes "%26". The
                    // signature depends on whether requiresEncoding was set.
                    valStr = URLEncoder.encode(valStr, "UTF-8");
                }
                sbParams.append(valStr);
            }
            // The result is the MD5 digest as uppercase hex, so it is always 32 characters.
            String sign = EncryptUtils.encryptMD5ToString(sbParams.toString()).toUpperCase();

            return sign;
        } catch (Throwable t) {
            // UnsupportedEncodingException from URLEncoder and anything thrown by EncryptUtils.encryptMD5ToString reach the
            // caller unwrapped, even though this method declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }


    /**
     * 给文本中的植物百科添加点击事件
     */

    public static SpannableString spanPlantLink(Context context, String string, String url) {

        // Each copy of the keyword gets its own span, and every click opens the same url.
        SpannableString spannable = new SpannableString(string);
        String keyword = "植物百科";
        int start = -1;
        // Starting at -1 makes the first search begin at index 0; each later search begins one
        // past the last match.
        while ((start = string.indexOf(keyword, start + 1)) > -1) {
            int end = start + keyword.length();

            // The four colours go to QMUITouchableSpan in its order of normal text, pressed text,
            // normal background and pressed background. Both backgrounds are transparent here, so
            // only the text colour changes when pressed.
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    WebActivity.start(context, "植物百科", url);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * 给文本中的话题添加点击事件
     */
    public static SpannableString spanTopicLinks(Context context, List<Topic> topicList) {
        // Builds text like "#A# #B# " with a space after every title, including the last.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            sb.append(String.format("#%s# ", topicList.get(i).getTitle()));
        }
        SpannableString spannable = new SpannableString(sb.toString());
        for (int i = 0; i < topicList.size(); i++) {
            // The keyword includes the trailing space, so a search for "#A# " does not match a
            // title that only begins with A.
            String keyword = String.format("#%s# ", topicList.get(i).getTitle());
            int id = topicList.get(i).getId();
            int end = 0;
            int start;
            // Searching from end moves past each match. If two topics share a title, each topic
            // puts its span over every copy, so those ranges carry two spans.
            while ((start = sb.toString().indexOf(keyword, end)) > -1) {
                end = start + keyword.length();
                spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.medium_carmine), context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                    @Override
                    public void onSpanClick(View widget) {
                        // Uses the top activity at click time instead of the captured context, so
                        // the topic screen opens on whatever screen is in front.
                        TopicActivity.start(ActivityUtils.getTopActivity(), id);
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }


    /**
     * 给文本中的隐私政策添加点击事件
     */
    public static SpannableString spanPolicyLinks(Context context, String string) {
        // Each of the three phrases below gets a separate scan. A phrase missing from the string
        // adds no span, and the string's other text is never changed.
        SpannableString spannable = new SpannableString(string);

        String privateKeyword = "《拍照识图助手隐私政策》";

        int start1 = -1;
        while ((start1 = string.indexOf(privateKeyword, start1 + 1)) > -1) {
            int end1 = start1 + privateKeyword.length();
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    WebActivity.start(context, "隐私协议", AppConstants.privacyUrl);
                }
            }, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        String userProtocol = "《拍照识图助手用户服务协议》";

        int start2 = -1;
        while ((start2 = string.indexOf(userProtocol, start2 + 1)) > -1) {
            int end2 = start2 + userProtocol.length();
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    WebActivity.start(context, "用户使用服务协议", AppConstants.agreementUrl);
                }
            }, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        String umengPlity = "《友盟统计隐私政策》";

        int start3 = -1;
        while ((start3 = string.indexOf(umengPlity, start3 + 1)) > -1) {
            int end3 = start3 + umengPlity.length();
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    // This phrase opens a fixed external policy page rather than one of the
                    // AppConstants URLs.
                    WebActivity.start(context, "友盟统计隐私政策", "https://www.umeng.com/page/policy");
                }
            }, start3, end3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * 富文本处理用户协议和隐私政策
     */
    public static SpannableString spanAgreementLinks(Context context, String string) {
        // Does the same work as spanPolicyLinks with the shorter bracketed titles. The privacy and
        // agreement pages are the same AppConstants URLs.
        SpannableString spannable = new SpannableString(string);
        String p = "《隐私政策》";
        int ip = -1;
        while ((ip = string.indexOf(p, ip + 1)) > -1) {
            int end = ip + p.length();
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    WebActivity.start(context, "隐私协议", AppConstants.privacyUrl);
                }
            }, ip, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        String u = "《用户服务协议》";
        int iu = -1;
        while ((iu = string.indexOf(u, iu + 1)) > -1) {
            int end = iu + u.length();
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    WebActivity.start(context, "用户使用服务协议", AppConstants.agreementUrl);
                }
            }, iu, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }


    /**
     * 富文本处理服务次数并添加点击外跳
     */
    public static SpannableString spanServerCountLink(Context context, String string) {
        SpannableString spannable = new SpannableString(string);
        String keyword = "服务次数";
        int start = -1;
        while ((start = string.indexOf(keyword, start + 1)) > -1) {
            int end = start + keyword.length();

            // The pressed text colour here is dark_cyan instead of the white used by the policy
            // spans.
            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.dark_cyan),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    // The click opens the service-count screen on the current top activity, not on
                    // the context passed in.
                    ServerCountInfoActivity.start(ActivityUtils.getTopActivity());
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * 富文本处理联系我们并添加点击事件
     */
    public static SpannableString spanContactLink(Context context, String string) {
        SpannableString spannable = new SpannableString(string);
        String keyword = "联系我们";
        int start = -1;
        while ((start = string.indexOf(keyword, start + 1)) > -1) {
            int end = start + keyword.length();

            spannable.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.taupe), context.getResources().getColor(R.color.dark_cyan),
                    context.getResources().getColor(R.color.transparent), context.getResources().getColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    // The click ignores the returned boolean, so a failed chat launch gives no
                    // feedback.
                    AppHelper.openQqCustomerService();
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }


    public static String getLatestImagePath(Context context) {
        String imagePath = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // No sort order is given, so the "last" thumbnail row is the last in the provider's
            // own order. The first column of this projection is IMAGE_ID.
            Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
            // Stays 0 when there are no thumbnail rows, so the next query then looks for _ID=0.
            int imageId = 0;
            try {
                if (cursor.moveToLast()) {
                    imageId = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }

            // Looks up the file path of that image id in the main media table. No row leaves
            // imagePath null.
            Cursor cursor1 = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=" + String.valueOf(imageId), null, null);
            try {
                if (cursor1.moveToFirst()) {
                    imagePath = cursor1.getString(0);
                }
            } finally {
                cursor1.close();
            }
        } catch (Exception e) {
            // 查询失败时返回null
        }
        return imagePath;
    }

    /**
     * Returns exactly what getLatestImagePath returns.
     */
    public static String getLatestPhotoPath(Context context) {
        return getLatestImagePath(context);
    }

    public static String getImageDirectory() {
        // The folder lives in the app's internal cache, so the system may remove its files when
        // space runs low.
        String path = PathUtils.getInternalAppCachePath() + "/Images/";
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // made.
        new File(path).mkdirs();
        return path;
    }

    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot, e.g. "a.tar.gz" gives "gz". A name with no dot
        // returns unchanged, because lastIndexOf gives -1 and the substring starts at 0.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Example: (1, 2, 3) gives "1,2,3". No arguments give "", and a null element is written as
     * "null".
     */
    public static String joinIds(Integer... ids) {
        StringBuilder sb = new StringBuilder();
        int count = ids.length;
        for (int i = 0; i < count; ++i) {
            sb.append(ids[i]);
            if (i != count - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    public static String getUserImageDirectory() {
        // Unlike getImageDirectory, this folder is in the internal files area, not the cache.
        String path = PathUtils.getInternalAppFilesPath() + "/User/Images/";
        new File(path).mkdirs();
        return path;
    }

    public static boolean hasNecessaryPermissions(List<PermissionVo> permissions) {
        // An empty list returns true.
        boolean hasNecessary = true;

        // The loop does not stop at the first failure. Entries not marked necessary are never
        // checked.
        for (PermissionVo permission : permissions) {
            if (permission.isNecessary() && !PermissionUtils.isGranted(PermissionConstants.getPermissions(permission.getPermission()))) {
                hasNecessary = false;
            }
        }

        return hasNecessary;
    }

    /**
     * Returns the same as hasNecessaryPermissions, so optional entries do not affect the result.
     */
    public static boolean isAllGranted(List<PermissionVo> permissions) {
        return hasNecessaryPermissions(permissions);
    }

    public static boolean isUrl(String url) {
        return url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("rtsp") || url.toLowerCase().startsWith("mms");
    }

    /**
     * A link's numeric query parameter, or fallback when it is missing or not a decimal integer.
     */
    public static int parseLinkId(String value, int fallback) {
        // parseInt also throws NumberFormatException on null, on values outside int range and on
        // non-digits, so all of these return fallback; "+5" parses to 5.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }


    /**
     * 开启QQ客户沟通
     */
    public static boolean openQqServiceChat() {
        Intent intent = new Intent();
        // The URI's scheme must be handled by an installed app for the launch to work.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            // Returns true unless ActivityUtils.startActivity throws.
            ActivityUtils.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 开启QQ客户沟通
     */
    public static boolean openQqCustomerService() {
        Intent intent = new Intent();
        // Same launch as openQqServiceChat, but with a different key in the inner URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_SERVICE_KEY"));
        try {
            ActivityUtils.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 保存两位小数
     */
    public static String formatDecimal(double mDecimal) {
        // Always gives at least one integer digit and exactly two decimals, e.g. 0.5 gives "0.50".
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(mDecimal);
    }


    /**
     * 根据资源类别启动对应的拍摄界面
     */
    public static void startCaptureByType(Activity baseActivity, int code) {
        // Checks run in order and the first match wins. A code that matches no constant starts
        // nothing.
        if (code == CategoryConstants.categoryAll.intValue()) {
            CaptureFlowerActivity.start(baseActivity);
        } else if (code == CategoryConstants.categoryRandom.intValue()) {
            CaptureGeneralActivity.launch(baseActivity);
        } else if (code == CategoryConstants.categoryFood.intValue()) {
            CaptureFoodActivity.start(baseActivity);
        } else if (code == CategoryConstants.categoryAnimal.intValue()) {
            CaptureAnimalActivity.start(baseActivity);
        } else if (code == CategoryConstants.categoryCar.intValue()) {
            CaptureCarActivity.start(baseActivity);
        } else if (code == CategoryConstants.categoryLogo.intValue()) {
            CaptureLogoActivity.launch(baseActivity);
        } else if (code == CategoryConstants.categoryWine.intValue()) {
            CaptureWineActivity.launch(baseActivity);
        } else if (code == CategoryConstants.categoryCurrency.intValue()) {
            CaptureCashActivity.start(baseActivity);
        } else if (code == CategoryConstants.categoryLandmark.intValue()) {
            CaptureLandActivity.launch(baseActivity);
        } else if (code == CategoryConstants.vipCodeOne.intValue() || code == CategoryConstants.vipCodeTwo.intValue() || code == CategoryConstants.vipCodeThree.intValue()) {
            CaptureCharActivity.start(baseActivity);
        } else if (code == CategoryConstants.vipCodeFour.intValue()) {
            CaptureTransActivity.launch(baseActivity);
        } else if (code == CategoryConstants.vipCodeFive.intValue()) {
            CaptureBankActivity.start(baseActivity);
        }
    }

    /**
     * 打开引用的服务（refType 4）对应的拍摄界面
     */
    public static void openServerRef(Activity activity, int serverId) {
        // The server id is used directly as a category code, so ids that match no constant start
        // nothing.
        startCaptureByType(activity, serverId);
    }

    /**
     * 调用系统相册
     */
    public static void pickImageFromGallery(Activity activity, int code) {
        try {
            // The data type is set to image/jpeg, so gallery apps that honour the type may show
            // only JPEG images.
            Intent intentToPickPic = new Intent(Intent.ACTION_PICK);
            intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            // If no gallery app resolves, the method returns with no toast and no result callback.
            if (intentToPickPic.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intentToPickPic, code);
            }
        } catch (Exception e) {
            ToastUtils.showShort("打开相册发生异常");
        }
    }

    /**
     * Same as pickImageFromGallery; the result arrives under the caller's code.
     */
    public static void openAlbum(Activity activity, int code) {
        pickImageFromGallery(activity, code);
    }

    // 原样抛出异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is not checked at run time and the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)", which tells the compiler the path ends there.
        throw (T) thrown;
    }


}
