/*
 * Holds app-wide constants: service URLs, numeric type codes, and resource-id and code arrays that
 * are indexed by position. As interface fields they are implicitly public static final, but the
 * arrays' contents can still be changed by any caller.
 */
package com.quaronix.pzst.common.data;

import com.quaronix.pzst.R;

public interface AppConstants {
    /**
     * Each URL appends one path segment to the same base string through String.format.
     */
    String appUrl = String.format("%sapp/", "https://service.example/");
    String privacyUrl = String.format("%sprivacy", "https://service.example/");
    String agreementUrl = String.format("%sagreement", "https://service.example/");

    Integer defaultType = 1;
    int[] menuIconIds = {R.drawable.icon_menu_photo, R.drawable.icon_menu_ai, R.drawable.icon_menu_text,
            R.drawable.icon_menu_qrcode, R.drawable.icon_menu_view, R.drawable.icon_menu_cut,
            R.drawable.icon_menu_repair, R.drawable.icon_menu_parse, R.drawable.icon_menu_knowledge,
            R.drawable.icon_menu_chat};
    int[] toolIconIds = {R.drawable.icon_tool_style, R.drawable.icon_tool_face, R.drawable.icon_tool_exchange
            , R.drawable.icon_tool_body};
    /**
     * Refers to the same array as toolIconIds, so a change made through either name is seen
     * through both.
     */
    int[] TARGET_ICONS = toolIconIds;
    int[] languageSortCodes = {3, 4, 1, 2};
    String[] languageCodes = {"zh", "en", "jp", "kor", "pt", "fra", "de", "it", "spa", "ru"};
    int[] flagIconIds = {R.drawable.icon_country_us, R.drawable.icon_country_cn, R.drawable.icon_country_jp, R.drawable.icon_country_kr};
    String[] currencyNames = {"美元", "人民币", "英镑", "欧元", "港币", "澳门元", "日元", "加拿大元", "澳大利亚元"
            , "新加坡元", "韩元", "菲律宾比索", "泰国铢", "瑞士法郎", "新西兰元", "丹麦克朗", "挪威克朗", "瑞典克朗", "卢布", "林吉特", "南非兰特"};
    /**
     * currencyNames and currencyCodes both hold 21 entries and pair up by position, so an entry
     * added to or removed from one must be added to or removed from the other at the same index.
     */
    String[] currencyCodes = {"USD", "CNY", "GBP", "EUR", "HKD", "MOP", "JPY", "CAD", "AUD"
            , "SGD", "KRW", "PHP", "THB", "CHF", "NZD", "DKK", "NOK", "SEK", "RUB", "MYR", "ZAR"};

    Integer typeThree = 3;
    Integer typeSix = 6;
    Integer typeSeven = 7;
    Integer typeEight = 8;
    Integer typeNine = 9;
    Integer typeTen = 10;
    Integer typeEleven = 11;
    Integer typeThirteen = 13;
    Integer typeFourteen = 14;
    Integer typeFifteen = 15;
}
