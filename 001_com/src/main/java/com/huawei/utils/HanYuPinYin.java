/*
 * Turns the Chinese characters of a string into lowercase pinyin through HanZiToPinYin tokens. It
 * also offers regex helpers that pull out characters in the range U+4E00 to U+9FA5: alone, with
 * the digits that follow them, or each followed by "$". toHanYuPinyin uses selectChinese only to
 * test whether any such character is present before tokenizing.
 */
package com.huawei.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HanYuPinYin {
    
    public static String toHanYuPinyin(final String hanziString) {
        if (null == hanziString) {
            return null;
        }
        String str = selectChinese(hanziString);
        // A string with no such character is returned as given, not lowercased; e.g. "ABC" stays
        // "ABC".
        if ((null == str) || (str.length() == 0)) {
            return hanziString;
        }
        
        ArrayList<HanZiToPinYin.Token> tokens = HanZiToPinYin.getInstance().get(hanziString);
        StringBuilder sb = new StringBuilder();
        
        if (tokens != null && tokens.size() > 0) {
            for (HanZiToPinYin.Token token : tokens) {
                // type 2 marks a pinyin token
                if (2 == token.type) {
                    sb.append(token.target);
                }
                else {
                    sb.append(token.source);
                }
            }
        }
        // The whole result is lowercased, so non-Chinese source text such as "A" becomes "a" too.
        return sb.toString().toLowerCase();
    }
    
    /**
     * 选择中文
     * 
     * @param val
     * @return
     */
    public static String selectChinese(final String val) {
        return selectChinese(val, false);
    }
    
    /**
     * 选择中文
     * 
     * @param val
     * @return
     */
    private static String selectChinese(final String val, final boolean isNumIncluded) {
        // With digits included, each character takes the digits right after it: "中12a文" gives
        // "中12文", while digits before the first character are dropped.
        String reg = "[\u4e00-\u9fa5]" + (isNumIncluded ? "\\d*" : "");
        StringBuilder res = new StringBuilder();
        Matcher matcher = Pattern.compile(reg).matcher(val);
        while (matcher.find()) {
            res.append(matcher.group());
        }
        return res.toString();
    }
    
    /**
     * 选择中文,并用$分隔
     * 
     * @param val
     * @return
     */
    public static String selectIsoLateChinese(final String val) {
        String reg = "[\u4e00-\u9fa5]";
        StringBuilder res = new StringBuilder();
        Matcher matcher = Pattern.compile(reg).matcher(val);
        while (matcher.find()) {
            res.append(matcher.group());
            // "a中b文" gives "中$文$", with a "$" after every character, the last one included.
            res.append("$");
        }
        return res.toString();
    }
    
    /**
     * 选择中文和数字
     * 
     * @param val
     * @return
     */
    public static String selectChineseAndNum(final String val) {
        return selectChinese(val, true);
    }
}
