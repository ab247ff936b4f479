/*
 * Builds a short sort key from a name by replacing each Chinese character with the first letter of
 * its first pinyin reading, in lowercase and without tone. Every other character is kept as it is.
 */
package com.talvalor.office.utils.colleagueGroup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Pinyin initials (pinyin4j) for sorting names. */
public class SpellUtil {

    /** The first pinyin letter of each Chinese character, other characters as they are: "张伟" gives "zw". */
    public static String converterToFirstSpell(String chines) {
        StringBuilder out = new StringBuilder();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // chines must not be null; an empty name gives "".
        for (char c : chines.toCharArray()) {
            String[] spells = null;
            // Characters up to 128 are kept as typed, so "Li伟" gives "Liw"; for other non-Chinese
            // characters pinyin4j returns null, and they are kept too.
            if (c > 128) {
                try {
                    spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // A character with several readings takes the first one in pinyin4j's array.
            out.append(spells != null && spells.length > 0 ? spells[0].charAt(0) : c);
        }
        return out.toString();
    }
}
