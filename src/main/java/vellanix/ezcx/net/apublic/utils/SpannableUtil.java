/*
 * Styles substrings of a text with a color span, a size span or both, depending on the mode's
 * bits; the three public builders differ only in how they fill colorRes and size before calling
 * apply.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 部分文字变色/变大：mode 1 颜色，2 字号，3 颜色+字号
 */
public class SpannableUtil {

    public static CharSequence getSpannable(Context context, int mode, int colorResOrSize, String text, String[] parts) {
        // One int serves as both color resource and size, so with mode 3 the same number is used
        // as a color resource id and as a dp size.
        return apply(context, mode, colorResOrSize, colorResOrSize, text, parts);
    }

    public static CharSequence buildSpannable(Context context, int mode, int size, String text, String[] parts) {
        return apply(context, mode, size, size, text, parts);
    }

    public static CharSequence createSpannable(Context context, int mode, int colorRes, int size, String text, String[] parts) {
        return apply(context, mode, colorRes, size, text, parts);
    }

    public static CharSequence apply(Context context, int mode, int colorRes, int size, String text, String[] parts) {
        if (text == null) return "";
        SpannableString ss = new SpannableString(text);
        if (parts == null) return ss;
        for (String part : parts) {
            if (part == null || part.length() == 0) continue;
            // Only the first occurrence of each part is styled, e.g. "3" in "共 3 件" spans indexes
            // 2 to 3.
            int start = text.indexOf(part);
            if (start < 0) continue;
            int end = start + part.length();
            // Mode bits: 1 sets color and 2 sets size, so mode 3 sets both and mode 0 styles
            // nothing.
            if ((mode & 1) != 0) {
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((mode & 2) != 0) {
                // The true flag makes the size count in dp rather than pixels.
                ss.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
