/*
 * A thin static wrapper over SPUtils for reading and writing boolean, int and String values and
 * for removing keys. Each named-file method resolves the file name, then makes a single get, put
 * or remove call. Each Default method is the same call with the file fixed to "name_pref_default",
 * which is also the file a blank name falls back to. So keys written through the Default methods
 * and keys written under a blank name share one key space.
 */
package com.quaronix.pzst.common.image;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Every call goes to the named SPUtils file, falling back to "name_pref_default" when StringUtils.isTrimEmpty(spName)
 * holds.
 */
public class PrefsStore {
    /**
     * Returns defValue when the key is absent from the resolved file, as SharedPreferences lookups
     * do.
     */
    public static boolean getBoolean(String spName, String key, boolean defValue) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;
        return SPUtils.getInstance(splicedSpName).getBoolean(key, defValue);
    }


    public static boolean getDefaultBoolean(String key, boolean defValue) {
        return getBoolean("name_pref_default", key, defValue);
    }

    public static int getDefaultInt(String key, int defValue) {
        return getInt("name_pref_default", key, defValue);
    }

    public static int getInt(String spName, String key, int defValue) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;
        return SPUtils.getInstance(splicedSpName).getInt(key, defValue);
    }


    public static String getDefaultString(String key, String defValue) {
        return getString("name_pref_default", key, defValue);
    }

    public static String getString(String spName, String key, String defValue) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;
        return SPUtils.getInstance(splicedSpName).getString(key, defValue);
    }

    /**
     * put is overloaded by value type, so the Java type of value decides how the entry is stored;
     * reads should use the matching getter.
     */
    public static void putBoolean(String spName, String key, boolean value) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;

        SPUtils.getInstance(splicedSpName).put(key, value);
    }

    public static void putDefaultBoolean(String key, boolean value) {

        putBoolean("name_pref_default", key, value);
    }

    public static void putDefaultInt(String key, int value) {
        putInt("name_pref_default", key, value);
    }

    public static void putInt(String spName, String key, int value) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;

        SPUtils.getInstance(splicedSpName).put(key, value);

    }


    public static void putDefaultString(String key, String value) {
        putString("name_pref_default", key, value);
    }

    public static void putString(String spName, String key, String value) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;
        SPUtils.getInstance(splicedSpName).put(key, value);
    }

    /**
     * Removes the key from the resolved file only; the same key in any other file is untouched.
     */
    public static void remove(String spName, String key) {
        String splicedSpName = StringUtils.isTrimEmpty(spName) ? "name_pref_default" : spName;
        SPUtils.getInstance(splicedSpName).remove(key);
    }
}
