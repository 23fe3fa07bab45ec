/*
 * Turns a string into lowercase toneless pinyin one character at a time using pinyin4j: a
 * character with readings contributes its first reading, and any other character, such as a Latin
 * letter or digit, is copied unchanged. For example "北京a" becomes "beijinga".
 */
package com.lc.qpshop.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin4jUtil {

    /**
     * 汉字转拼音（小写、无声调），其他字符原样保留。多音字取第一个读音。
     */
    public static String converterToSpell(String chines) {
        // One format object is built per call and reused for every character.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder spell = new StringBuilder();
        for (char c : chines.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for characters with no Chinese reading, which sends them to the
                // copy branch below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On this exception pinyin stays null, so the character is kept as it is.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // Only the first reading is used, so a character with several readings always gets
                // the same spelling regardless of context.
                spell.append(pinyin[0]);
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }
}
