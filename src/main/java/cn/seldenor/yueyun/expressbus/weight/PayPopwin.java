/*
 * Shows a full-screen payment chooser inflated from pop_pay and sends taps on its Alipay, WeChat
 * and balance options to the ToPayView given to _show. _show stores that callback, then builds a
 * new PopupWindow through _createView and initLayout and displays it. Every click, including the
 * close icon, then schedules _close 300 ms later through _rlClickAction. _close dismisses the
 * window and drops the reference that _isShowing checks.
 */
package cn.seldenor.yueyun.expressbus.weight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.ToPayView;

public class PayPopwin implements View.OnClickListener {
    ToPayView toPayView;
    float[] animatorProperty = null;
    private PopupWindow popupWindow;
    private RelativeLayout rlClick;
    private ImageView ivBtn;
    private View rootVew;
    int top = 0;
    int bottom = 0;

    Toast toast = null;

    private LinearLayout ll_btn;


    public PayPopwin(){

    }

    @Override
    public void onClick(View v) {
        // The three ids are tested independently. A tap on iv_close matches none of them and only
        // triggers the delayed close below.
        if(v.getId()==R.id.tx_alipay){//支付寶
            toPayView.aliPay();
        }

        if(v.getId()==R.id.weixin_pay){//微信支付
            toPayView.Wxpay();
        }
        if(v.getId()== R.id.tv_payment_balance){//余额支付
            toPayView.yuePay();
        }

        // 任何按钮点击后都关闭弹窗
        _rlClickAction();
    }

    /**
     * Each call inflates a new layout and PopupWindow, replacing rootVew and popupWindow, and
     * initLayout attaches the listeners again.
     */
    private void _createView(Context act) {
        rootVew = LayoutInflater.from(act).inflate(R.layout.pop_pay, null);

        popupWindow = new PopupWindow(rootVew, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(false);
        // This runs once per instance, so later _show calls keep the pixel values from the first
        // context's density. With density 2.0, bottom is 420 and the array is {420, 60, -30, -30,
        // 0}.
        if (animatorProperty == null){
            top =  PayPopwin.dip2px(act, 310f);
            bottom = PayPopwin.dip2px(act, 210f);

            animatorProperty = new float[]{bottom, 60f, -30f, -30f, 0f};
        }

        initLayout(act);
    }

    /**
     * Converts dp to pixels, rounding to nearest for positive values because the int cast
     * truncates after 0.5 is added. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which
     * becomes 5.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /*** 初始化按鈕*/
    private void initLayout(Context act) {
        rlClick = rootVew.findViewById(R.id.sweet2);
        TextView weixin_pay=rootVew.findViewById(R.id.weixin_pay);
        TextView tx_alipay=rootVew.findViewById(R.id.tx_alipay);
        ImageView iv_close=rootVew.findViewById(R.id.iv_close);
        TextView tv_payment_balance = rootVew.findViewById(R.id.tv_payment_balance);

        weixin_pay.setOnClickListener(this);
        tx_alipay.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_payment_balance.setOnClickListener(this);
    }

    /**
     * Reuses a single Toast and only replaces its text, so repeated messages update one toast; the
     * context from the first call is the one kept.
     */
    private void showToast(Context context, String str) {
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    /**
     * 按钮旋转135度的动画
     */
    private void _openPopupWindowAction() {
        ObjectAnimator anim0 = ObjectAnimator.
                ofFloat(ivBtn, "rotation", 0f, 135f); // start，then end angle
        anim0.setDuration(200);

        anim0.start();
    }

    /**
     * 延迟关闭弹窗
     */
    public void _rlClickAction() {

        // rlClick is assigned only in _createView, so before the first _show this does nothing;
        // otherwise _close runs 300 ms later on rlClick's handler.
        if (rlClick!=null)
            rlClick.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _close();
                }
            }, 300);
    }

    /**
     * 显示弹窗
     */
    public void _show(Context act, View rootViewBelow, ToPayView toPayView) {
        this.toPayView=toPayView;
        this._createView(act);
        // The window was just created and so is not showing yet. NO_GRAVITY with offset 0,0 places
        // it at the top-left of rootViewBelow's window.
        if ((popupWindow!=null) && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(rootViewBelow, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void _close() {
        if ((popupWindow!=null)&&popupWindow.isShowing()){
            popupWindow.dismiss();
            // Clearing the field makes _isShowing return false and turns repeat _close calls, such
            // as a second delayed one, into no-ops.
            popupWindow = null;
        }
    }

    public boolean _isShowing() {

        if (popupWindow == null)
            return false;
        else
            return popupWindow.isShowing();
    }

    /**
     * 动画
     *
     * @param v          使用动画的View
     * @param duration   动画时长
     * @param distanceY 距离
     */
    private void _closeAnimation(View v, int duration, int distanceY) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", 0, distanceY);
        anim.setDuration(duration);
        anim.start();
    }

    private void _startAnimation(View v, int duration, float[] distanceY) {
        // The array is used as keyframes, so animatorProperty would move the view from bottom
        // through 60, -30 and -30 to 0 within one duration.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", distanceY);
        anim.setDuration(duration);
        anim.start();
    }

}
