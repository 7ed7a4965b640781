/*
 * Caches the key-value list from the most recent load in memory and copies selected entries into
 * default preferences, where they outlast the list. getValue searches the cached list, while the
 * other getters either read PrefsStore with fixed defaults or parse cached values. load must run
 * before the cache-backed getters return loaded values; clear empties the cache and resets the
 * message count in App.store.
 */
package com.quaronix.pzst.common.image;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.App;
import com.quaronix.pzst.bean.dto.app.KV;

import java.util.List;

public class KvSettings {
    private static KvSettings instance;
    private List<KV> kvItems;

    private KvSettings() {

    }

    public static KvSettings getInstance() {
        if (instance == null) {
            instance = new KvSettings();
        }
        return instance;
    }

    public void clear() {
        this.kvItems = null;
        // clear and load write the same App.store key, trailing space included, so a reader must
        // use that exact string.
        App.store.put("change_message_count ", 0);
    }

    public String getAdRatio() {
        return PrefsStore.getDefaultString("key_ad_ratio", "1:1");
    }


    public int getCouponNewId() {
        return PrefsStore.getDefaultInt("key_coupon_new_id", 0);
    }

    public String getFindBgImage() {
        return PrefsStore.getDefaultString("key_find_bg_image", "https://pic.netbian.com/uploads/allimg/210628/220957-16248893973b93.jpg");
    }

    /**
     * Returns 0 when the key is absent or blank; a non-numeric value throws NumberFormatException,
     * and getVip behaves the same way.
     */
    public int getMessageCount() {
        String str = getValue("message");
        return StringUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
    }

    public Long getTimestamp() {
        String str = getValue("timestamp");
        // Falls back to the current time when no timestamp entry is cached, for example before
        // load or after clear.
        return StringUtils.isEmpty(str) ? System.currentTimeMillis() : Long.parseLong(str);
    }

    public String getShareAppImage() {
        return PrefsStore.getDefaultString("key_share_app_image", "https://pic.yyb.qq.com/bg/com.example.app/1619009475959.png");
    }

    /**
     * Scans the cached list in order and stops at the first entry whose key equals key, so with
     * duplicates the earliest wins. A null list, no match, or a null or whitespace-only value all
     * return "". key must not be null when the list is non-empty. Example: with [{k:"vip",v:" "}],
     * getValue("vip") returns "" and getVip() returns 0.
     */
    public String getValue(String key) {
        String v = null;
        if (kvItems != null && kvItems.size() > 0) {
            for (KV kv : kvItems) {
                if (key.equals(kv.getK())) {
                    v = kv.getV();
                    break;
                }
            }
        }
        return StringUtils.isTrimEmpty(v) ? "" : v;
    }

    public Integer getVip() {
        String vip = getValue("vip");
        return StringUtils.isEmpty(vip) ? 0 : Integer.parseInt(vip);
    }

    /**
     * The list is stored first so the getValue calls below read from it. A setting is written only
     * when its value passes the StringUtils.isTrimEmpty check, so absent keys keep the earlier stored values. For
     * flags, "1" → true and any other number → false. A non-numeric value throws and skips the
     * remaining steps.
     */
    public void load(List<KV> items) {
        this.kvItems = items;
        String token = getValue("token");
        if (!StringUtils.isTrimEmpty(token)) {
            AccountPrefs.getInstance().setToken(token);
        }
        String showAd = getValue("showad");
        if (!StringUtils.isTrimEmpty(showAd)) {
            // Keys are matched case-sensitively, so the mixed casing used here ("showad",
            // "showCoupon") must match the entries' keys exactly.
            PrefsStore.putDefaultBoolean("key_show_ad", Integer.parseInt(showAd) == 1);
        }
        String adRatio = getValue("adRatio");
        if (!StringUtils.isTrimEmpty(adRatio)) {
            PrefsStore.putDefaultString("key_ad_ratio", adRatio);
        }
        String showPay = getValue("showpay");
        if (!StringUtils.isTrimEmpty(showPay)) {
            PrefsStore.putDefaultBoolean("key_show_pay", Integer.parseInt(showPay) == 1);
        }
        String shareAppImage = getValue("shareappimage");
        if (!StringUtils.isTrimEmpty(shareAppImage)) {
            PrefsStore.putDefaultString("key_share_app_image", shareAppImage);
        }
        String findBg = getValue("findbg");
        if (!StringUtils.isTrimEmpty(findBg)) {
            PrefsStore.putDefaultString("key_find_bg_image", findBg);
        }

        String showCoupon = getValue("showCoupon");
        if (!StringUtils.isTrimEmpty(showCoupon)) {
            PrefsStore.putDefaultBoolean("key_show_pop_coupon", Integer.parseInt(showCoupon) == 1);
        }

        String showCouponNew = getValue("showCouponNew");
        if (!StringUtils.isTrimEmpty(showCouponNew)) {
            PrefsStore.putDefaultBoolean("key_show_coupon_new", Integer.parseInt(showCouponNew) == 1);
        }
        String couponNewId = getValue("newcouponid");
        if (!StringUtils.isTrimEmpty(couponNewId)) {
            PrefsStore.putDefaultInt("key_coupon_new_id", Integer.parseInt(couponNewId));
        }
        // The count is read from the new list and published on every load, so a list without a
        // "message" entry resets it to 0.
        int messageCount = getMessageCount();
        App.store.put("change_message_count ", messageCount);
    }

    public boolean isShowAd() {
        return PrefsStore.getDefaultBoolean("key_show_ad", false);
    }

    public boolean isShowCouponNew() {
        return PrefsStore.getDefaultBoolean("key_show_coupon_new", false);
    }

    public boolean isShowPay() {
        return PrefsStore.getDefaultBoolean("key_show_pay", false);
    }

    public boolean isShowPopCoupon() {
        return PrefsStore.getDefaultBoolean("key_show_pop_coupon", false);
    }
}
