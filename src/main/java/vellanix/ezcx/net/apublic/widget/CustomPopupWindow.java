/*
 * Full-width popup configured through chained setters, built by create() and displayed by show()
 * over the Activity's decor view. While it is shown, the Activity window's alpha is lowered to the
 * chosen value, and dismiss restores it to 1. Layout, height, animation and outside-touch settings
 * take effect only in create(), while alpha and gravity are read in show(), so changing those two
 * needs no new create().
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：先设置参数，再 create()，最后 show()
 */
public class CustomPopupWindow extends PopupWindow {

    protected Activity context;

    private int popLayoutId;
    private int popAnimStyleId;
    private int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float popBackgroundAlpha = 1f;
    private int popGravity = Gravity.BOTTOM;
    private boolean popOutsideTouchable = true;

    public CustomPopupWindow(Activity context) {
        super(context);
        this.context = context;
    }

    public CustomPopupWindow setPopLayoutId(int popLayoutId) {
        this.popLayoutId = popLayoutId;
        return this;
    }

    public CustomPopupWindow setPopAnimStyleId(int popAnimStyleId) {
        this.popAnimStyleId = popAnimStyleId;
        return this;
    }

    public CustomPopupWindow setPopHeight(int popHeight) {
        this.popHeight = popHeight;
        return this;
    }

    public CustomPopupWindow setPopBackgroundAlpha(float popBackgroundAlpha) {
        this.popBackgroundAlpha = popBackgroundAlpha;
        return this;
    }

    public CustomPopupWindow setPopGravity(int popGravity) {
        this.popGravity = popGravity;
        return this;
    }

    public CustomPopupWindow setPopOutsideTouchable(boolean popOutsideTouchable) {
        this.popOutsideTouchable = popOutsideTouchable;
        return this;
    }

    public CustomPopupWindow create() {
        // popLayoutId must be set before this call; the layout is inflated without a parent.
        setContentView(LayoutInflater.from(context).inflate(popLayoutId, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popHeight);
        // Zero means no animation style was set, so the default is kept.
        if (popAnimStyleId != 0) {
            setAnimationStyle(popAnimStyleId);
        }
        setFocusable(true);
        setOutsideTouchable(popOutsideTouchable);
        // A transparent background drawable lets outside touches and back presses dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        return this;
    }

    public void show() {
        // Showing on a finishing Activity is skipped, since its window can no longer host the
        // popup.
        if (context == null || context.isFinishing()) {
            return;
        }
        setWindowAlpha(popBackgroundAlpha);
        showAtLocation(context.getWindow().getDecorView(), popGravity, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (context == null) return;
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // E.g. 0.5 renders the whole Activity window at half opacity until dismiss.
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
