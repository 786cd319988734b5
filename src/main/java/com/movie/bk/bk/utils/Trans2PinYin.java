/*
 * Converts a Chinese string to lowercase, toneless pinyin with no separators, using a lazily
 * created singleton that configures one pinyin4j output format. convertAll walks the string and at
 * each index first checks for one of the listed place names, appending that name's fixed spelling
 * whole. Otherwise it converts a single character through convertChar, which takes the first
 * reading or keeps the character lowercased.
 */
package com.movie.bk.bk.utils;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：全拼、小写、不带声调、没有分隔符，例如 "北京" -> "beijing"。
 * 非汉字的字符原样保留（转成小写）。
 */
public class Trans2PinYin {
    private static final String TAG = Trans2PinYin.class.getSimpleName();
    private static Trans2PinYin instance;
    private HanyuPinyinOutputFormat format;

    //城市名里常见的多音字：pinyin4j 只给出第一个读音，这里按地名读音先行替换
    private static final String[][] PLACE_NAMES = {
            {"重庆", "chongqing"},
            {"厦门", "xiamen"},
            {"蚌埠", "bengbu"},
            {"六安", "luan"}
    };

    private Trans2PinYin() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 吕 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized Trans2PinYin getInstance() {
        if (instance == null) {
            instance = new Trans2PinYin();
        }
        return instance;
    }

    /**
     * 全拼
     *
     * @param hanzi 汉字串
     * @return 小写全拼，null 或 "" 返回 ""
     */
    public String convertAll(String hanzi) {
        if (hanzi == null || hanzi.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < hanzi.length()) {
            // Place names are matched before single characters so that their fixed spelling wins.
            // For 重庆市, chongqing is appended and the index jumps by 2, then 市 is converted on its
            // own.
            int place = placeName(hanzi, i);
            if (place >= 0) {
                sb.append(PLACE_NAMES[place][1]);
                i += PLACE_NAMES[place][0].length();
                continue;
            }
            char c = hanzi.charAt(i);
            sb.append(convertChar(c));
            i++;
        }
        return sb.toString();
    }

    //从 start 开始是否是多音字地名，返回它在 PLACE_NAMES 中的下标，不是返回 -1
    private int placeName(String s, int start) {
        // Entries are checked in array order, and the first match wins.
        for (int i = 0; i < PLACE_NAMES.length; i++) {
            if (s.startsWith(PLACE_NAMES[i][0], start)) {
                return i;
            }
        }
        return -1;
    }

    private synchronized String convertChar(char c) {
        // Characters at or below 128, such as ASCII letters and digits, skip the pinyin lookup. A
        // character with no reading (a null or empty array) or a format error also falls back to
        // the lowercased character. The method is synchronized, so calls use the shared format
        // object one at a time.
        if (c > 128) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyins != null && pinyins.length > 0 && pinyins[0] != null) {
                    return pinyins[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.e(TAG, "convertChar" + e.getMessage());
            }
        }
        return String.valueOf(Character.toLowerCase(c));
    }
}
