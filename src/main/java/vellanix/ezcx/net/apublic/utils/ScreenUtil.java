/*
 * Resizes the first child of the Activity's content view to the window's visible height, e.g. a
 * visible frame from top 60 to bottom 1200 sets the height to 1140.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScreenUtil {

    /** 内容区高度跟随可见区域（软键盘弹出时） */
    public static void adjust(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) return;
        View child = content.getChildAt(0);
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int height = r.bottom - r.top;
        if (height <= 0) return;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Requests layout only when the height changes, so repeated calls with an unchanged frame
        // cost nothing.
        if (lp.height != height) {
            lp.height = height;
            child.requestLayout();
        }
    }
}
