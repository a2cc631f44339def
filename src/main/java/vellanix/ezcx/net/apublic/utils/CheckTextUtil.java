/*
 * Checks text against one pattern and shows a toast when the check fails.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

import vellanix.ezcx.net.apublic.R;

/**
 * 昵称检查：只允许中文、字母、数字、下划线，不通过时提示
 */
public class CheckTextUtil {

    private final Context context;

    private CheckTextUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call.
     */
    public static CheckTextUtil getInstance(Context context) {
        return new CheckTextUtil(context);
    }

    public boolean check(String text) {
        // null and the empty string both pass, the empty string because the pattern ends in *.
        // Text such as 中文_01 passes, while "a b" fails on the space and shows the toast.
        boolean ok = text == null || text.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]*");
        if (!ok) {
            ToastUtil.showRes(context, R.string.core_text_invalid);
        }
        return ok;
    }
}
