package com.huawei.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Cuts a string into tokens: each Chinese character becomes a PINYIN token whose target is its
 * pinyin (upper case, no tone, from pinyin4j); each run of other characters becomes one LATIN
 * (ASCII) or UNKNOWN token that keeps its text.
 */
public final class HanZiToPinYin {

    private static final HanZiToPinYin INSTANCE = new HanZiToPinYin();

    /**
     * This format is set only in the constructor and is shared by every call on the single
     * instance.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /**
     * One piece of the input.
     */
    public static class Token {

        public static final int LATIN = 1;

        public static final int PINYIN = 2;

        public static final int UNKNOWN = 3;

        public int type;

        public String source;

        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanZiToPinYin() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as V.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanZiToPinYin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(final String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // The start value has no effect: the first character that joins the run sets the type.
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin != null) {
                // The pending run is flushed before the pinyin token, so tokens keep input order.
                // For example, "ab张c" gives LATIN "ab", PINYIN "张", then LATIN "c".
                addRun(tokens, run, runType);
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
                continue;
            }
            // Characters below 128 are LATIN; any other character without pinyin is UNKNOWN. A
            // change of type closes the run.
            int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
            if (run.length() > 0 && type != runType) {
                addRun(tokens, run, runType);
            }
            runType = type;
            run.append(c);
        }
        // Flushes the trailing run. Empty input gives an empty list.
        addRun(tokens, run, runType);
        return tokens;
    }

    private static void addRun(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            // Non-Chinese runs carry the same text as source and target.
            tokens.add(new Token(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }

    /**
     * The first reading of a Chinese character, null for any other character.
     */
    private String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A character with several readings takes the first one. No readings means it is not a
            // Chinese character.
            return (readings == null || readings.length == 0) ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Treated as having no reading, so the character joins a LATIN or UNKNOWN run.
            return null;
        }
    }
}
