/*
 * Turns emoji markers in text into images. getSmiledText scans for "[bq_" plus digits plus "]",
 * looks up the name inside the brackets as a drawable of the app package, and covers the marker
 * with an ImageSpan of that drawable, 20 dp square. The marker characters stay in the Spannable,
 * so length and copying still see text such as "[bq_3]"; only the display changes. The constants
 * are the markers themselves, and their values must fit both the pattern and the drawable names.
 */
package com.talvalor.office.utils.colleagueGroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.talvalor.office.utils.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji of the colleague circle: each field bq_N is the marker "[bq_N]" that a talk's text
 * holds (the emoji panels find the fields by name), shown as the drawable bq_N.
 */
public class SmileUtil {
    /**
     * Each value must be "[" plus the field name plus "]", and a drawable with the field's name
     * must exist, or the marker shows as plain text.
     */
    public static final String bq_0 = "[bq_0]";
    public static final String bq_1 = "[bq_1]";
    public static final String bq_2 = "[bq_2]";
    public static final String bq_3 = "[bq_3]";
    public static final String bq_4 = "[bq_4]";
    public static final String bq_5 = "[bq_5]";
    public static final String bq_6 = "[bq_6]";
    public static final String bq_7 = "[bq_7]";
    public static final String bq_8 = "[bq_8]";
    public static final String bq_9 = "[bq_9]";
    public static final String bq_10 = "[bq_10]";
    public static final String bq_11 = "[bq_11]";
    public static final String bq_12 = "[bq_12]";
    public static final String bq_13 = "[bq_13]";
    public static final String bq_14 = "[bq_14]";
    public static final String bq_15 = "[bq_15]";
    public static final String bq_16 = "[bq_16]";
    public static final String bq_17 = "[bq_17]";
    public static final String bq_18 = "[bq_18]";
    public static final String bq_19 = "[bq_19]";
    public static final String bq_20 = "[bq_20]";
    public static final String bq_21 = "[bq_21]";
    public static final String bq_22 = "[bq_22]";
    public static final String bq_23 = "[bq_23]";
    public static final String bq_24 = "[bq_24]";
    public static final String bq_25 = "[bq_25]";
    public static final String bq_26 = "[bq_26]";
    public static final String bq_27 = "[bq_27]";
    public static final String bq_28 = "[bq_28]";
    public static final String bq_29 = "[bq_29]";
    public static final String bq_30 = "[bq_30]";
    public static final String bq_31 = "[bq_31]";
    public static final String bq_32 = "[bq_32]";
    public static final String bq_33 = "[bq_33]";
    public static final String bq_34 = "[bq_34]";
    public static final String bq_35 = "[bq_35]";
    public static final String bq_36 = "[bq_36]";
    public static final String bq_37 = "[bq_37]";
    public static final String bq_38 = "[bq_38]";
    public static final String bq_39 = "[bq_39]";
    public static final String bq_40 = "[bq_40]";
    public static final String bq_41 = "[bq_41]";
    public static final String bq_42 = "[bq_42]";
    public static final String bq_43 = "[bq_43]";
    public static final String bq_44 = "[bq_44]";
    public static final String bq_45 = "[bq_45]";
    public static final String bq_46 = "[bq_46]";
    public static final String bq_47 = "[bq_47]";
    public static final String bq_48 = "[bq_48]";
    public static final String bq_49 = "[bq_49]";
    public static final String bq_50 = "[bq_50]";
    public static final String bq_51 = "[bq_51]";
    public static final String bq_52 = "[bq_52]";
    public static final String bq_53 = "[bq_53]";
    public static final String bq_54 = "[bq_54]";
    public static final String bq_55 = "[bq_55]";
    public static final String bq_56 = "[bq_56]";
    public static final String bq_57 = "[bq_57]";
    public static final String bq_58 = "[bq_58]";
    public static final String bq_59 = "[bq_59]";
    public static final String bq_60 = "[bq_60]";
    public static final String bq_61 = "[bq_61]";
    public static final String bq_62 = "[bq_62]";
    public static final String bq_63 = "[bq_63]";
    public static final String bq_64 = "[bq_64]";
    public static final String bq_65 = "[bq_65]";
    public static final String bq_66 = "[bq_66]";
    public static final String bq_67 = "[bq_67]";
    public static final String bq_68 = "[bq_68]";
    public static final String bq_69 = "[bq_69]";
    public static final String bq_70 = "[bq_70]";
    /**
     * This is the last of 72 markers; adding one needs both a field and a drawable of the same
     * name.
     */
    public static final String bq_71 = "[bq_71]";

    /**
     * Matches any run of digits, so markers beyond these fields are found too and shown if a
     * drawable of that name exists; group 1 is the name without brackets.
     */
    private static final Pattern MARKER = Pattern.compile("\\[(bq_[0-9]+)\\]");

    /** The text with each "[bq_N]" drawn as its emoji; null gives an empty text. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        Matcher m = MARKER.matcher(spannable);
        // Computed once per call, so all emoji in one text share one pixel size, for example 40 px
        // at density 2.
        int size = DisplayUtil.dip2px(context, 20);
        while (m.find()) {
            // Looked up by name on every match; an id of 0 means no drawable has that name.
            int id = context.getResources().getIdentifier(m.group(1), "drawable", context.getPackageName());
            if (id != 0) {
                Drawable drawable = context.getResources().getDrawable(id);
                // ImageSpan draws within the drawable's bounds, which start empty, so they are set
                // here.
                drawable.setBounds(0, 0, size, size);
                // For "hi[bq_3]!", start 2 and end 8 cover the six marker characters;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
