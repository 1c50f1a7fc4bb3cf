/*
 * String utilities in a class whose private constructor leaves only static use. split uses
 * hasChars to choose between a quoted String.split and a hand-written scan, depending on whether
 * the separator holds any of a few regex-sensitive characters. stringReplace replaces literal
 * substrings, first match or all. main runs both on sample inputs.
 */
package com.huawei.utils;

public class StringTools {
    /**
     * 构造函数
     * Description:成员方法中只有静态方法，不需要保存任何应用状态，故将其构造函数设为
     * private，使其他类无法生成本类对象
     */
    private StringTools() {
    }

    /**
     * 判断字符串中是否含有指定的一些字符
     * @param s String 要判断的字符串
     * @param symbol char[] 要判断的指定字符数组
     * @return boolean 如果包含，返回true，否则返回false
     */
    public static boolean hasChars(String s, char[] symbol) {
        // Scans s left to right, comparing each char with every entry of symbol and returning at
        // the first match; an empty s or empty symbol gives false.
        char c = 0;
        for (int index = 0; index < s.length(); index++) {
            c = s.charAt(index);
            for (int jjx = 0; jjx < symbol.length; jjx++) {
                if (c == symbol[jjx]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 切分字符串
     * @param src String 要切分的字符串
     * @param reg String 以该字符串为分隔符对上一个字符串进行切分
     * @return String[] 切分结果
     */
    public static String[] split(String src, String reg) {
        // Null or empty src gives a one-element array holding "", not an empty array.
        if (Paras.isEmptyStr(src)) {
            String ss[] = {""};
            return ss;
        }

        //特殊功能字符,可能对String.split()产生影响
        char[] symbol = {'*', '/', '+', '?', '^', '\\'};
        if (!hasChars(reg, symbol)) {
            // reg is quoted so it splits literally, and String.split drops trailing empty strings,
            // so "a,b,," split on "," gives [a, b] and "1.2" on "." gives [1, 2].
            return src.split(java.util.regex.Pattern.quote(reg));
        }
        // Here reg holds at least one of the symbols, so it is at least one char long and there
        // are at most src.length()+1 pieces; the scratch array therefore cannot overflow, and its
        // filled part is copied into an exact-size result. Unlike the quoted split, trailing empty
        // pieces are kept: "ASdf*as*" on "*" gives [ASdf, as, ""].
        String[] ss = new String[src.length() + 1];
        int old_pos = 0, new_pos = 0;
        int index = 0;
        while (true) {
            new_pos = src.indexOf(reg, old_pos);
            if (new_pos == -1) {
                ss[index++] = src.substring(old_pos, src.length());
                String[] result = new String[index];
                System.arraycopy(ss, 0, result, 0, result.length);
                return result;
            }
            ss[index++] = src.substring(old_pos, new_pos);
            old_pos = new_pos = new_pos + reg.length();
        }
    }

    /**
     * 字符串替换
     * @param source String 需要替换的原始字符串
     * @param oldPattern String 需要被替换掉的字符串
     * @param newPattern String 新的字符串
     * @param replaceAll boolean 若为true替换所有的oldPattern，否则只替换第一个
     * @return String 替换后的字符串
     */
    public static String stringReplace(String source, String oldPattern,
                                       String newPattern, boolean replaceAll) {
        // Null source gives ""; an empty source, a null or empty oldPattern or a null newPattern
        // returns source unchanged. An empty oldPattern would otherwise match at the same index on
        // every pass.
        if ((source == null) || ("".equals(source)) || (oldPattern == null) || ("".equals(oldPattern)) || (newPattern == null)) {
            if (source == null) return "";
            return source;
        }

        StringBuffer sb = new StringBuffer();
        int oldLen = oldPattern.length();
        int index = source.indexOf(oldPattern);
        int start = 0;

        // Matches are found left to right without overlap: ("aaa", "aa", "b", true) appends "" and
        // "b", resumes at 2, finds nothing and appends "a", giving "ba". With replaceAll false the
        // loop stops after the first match.
        while (index >= 0) {
            sb.append(source.substring(start, index));
            sb.append(newPattern);
            start = index + oldLen;

            if (!replaceAll) {
                break;
            }

            index = source.indexOf(oldPattern, start);
        }

        sb.append(source.substring(start));

        return sb.toString();
    }

    public static void main(String[] args) {
        // Prints each piece from split and flags any null entry; the stringReplace calls below
        // feed it null, empty and ordinary arguments, and their results are not printed.
        String[] ss = StringTools.split("ASdf*as*", "*");

        for (int index = 0; index < ss.length; index++) {
            if (ss[index] == null)
                System.out.println("null-------->index:" + index);

            System.out.println("index[" + index + "]:" + ss[index]);
        }

        String source = null;
        String oldP = null;
        String newP = null;
        String result = "";
        newP = "new";
        result = StringTools.stringReplace(source, oldP, newP, true);

        source = "";
        result = StringTools.stringReplace(source, oldP, newP, true);

        newP = "";
        result = StringTools.stringReplace(source, oldP, newP, true);

        source = "source";
        oldP = "old";
        newP = null;
        result = StringTools.stringReplace(source, oldP, newP, true);

        source = "<?xml version=\"1.0\" encoding=\"UTF8\"?>\n" +
                "<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\">\n" +
                "<wml>\n" +
                "<card id=\"\">\n" +
                "<p>\n" +
                "PATTERN_REPLACE</p>\n" +
                "</card>\n" +
                "</wml>";
        oldP = "PATTERN_REPLACE";
        newP = "用户名：\n<input emptyok=\"true\" maxlength=\"6\" size=\"6\" type=\"text\" name=\"name\" />\n<br />\n" +
                "密码：\n<input emptyok=\"true\" maxlength=\"6\" size=\"6\" type=\"text\" name=\"pass\" />\n<do label=\"提交\" type=\"accept\">\n" +
                "  <go href=\"MainServlet?TagKey=58669328_20\">\n    <postfield value=\"$pass\" name=\"pass\" />\n" +
                "    <postfield value=\"$name\" name=\"name\" />\n  </go>\n</do>";
        result = StringTools.stringReplace(source, oldP, newP, true);
        source = result;
        // String.replaceAll reads its first argument as a regex, so this ? makes the preceding t
        // optional, while the stringReplace call below matches the text literally.
        result = source.replaceAll("\"MainServlet?", "\"MainServlet;jsessionid=gfdsfsdf4?");
        result = StringTools.stringReplace(source, "\"MainServlet?",
                "\"MainServlet;jsessionid=gfdsfsdf4?", true);

        // oldP puts the control characters \001 and \002 around an s; the calls below place it
        // mid-string, at the end and at the start of source.
        oldP = "\001s\002";
        source = "1" + oldP + "2" + oldP + "3";
        newP = "*";
        result = StringTools.stringReplace(source, oldP, newP, true);
        result = StringTools.stringReplace(source, oldP, newP, false);
        source = source + oldP;
        result = StringTools.stringReplace(source, oldP, newP, true);
        source = oldP + source;
        result = StringTools.stringReplace(source, oldP, newP, true);
        // replaceFirst and replaceAll treat oldP as a regex, but it holds no metacharacters, so
        // here they match it literally like stringReplace.
        result = source.replaceFirst(oldP, newP);
        result = source.replaceAll(oldP, newP);
    }
}
