/*
 * Draws a slide puzzle over the image: a dimmed square hole at a random horizontal target, and a
 * bordered piece cut from the bitmap at the hole and drawn at the current swipe offset. The target
 * is picked lazily once the view has a width, and it is kept until createCaptcha clears it.
 * setCurrentSwipeValue clamps the offset and moves the piece, and matchCaptcha compares that
 * offset with the target within a tolerance, then reports to the listener. Nothing is drawn and no
 * match succeeds before createCaptcha.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.Random;

/**
 * 滑动拼图验证：createCaptcha 随机生成缺口位置，setCurrentSwipeValue 移动拼块，
 * matchCaptcha 判断拼块是否对准缺口
 */
public class SwipeCaptchaView extends AppCompatImageView {

    private final Random random = new Random();
    private final Paint holePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Allowed distance from the target in pixels, 5 dp; at density 2 this is 10 px.
     */
    private final int tolerance;

    private boolean created;
    /**
     * -1 means no target has been picked yet.
     */
    private int targetValue = -1;
    private int currentValue;
    private SwipeCaptchaListener listener;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        holePaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        tolerance = (int) (5 * getResources().getDisplayMetrics().density);
    }

    private int pieceSize() {
        // A quarter of the shorter side, at least 1; a 400x200 view gives 50 px pieces.
        return Math.max(1, Math.min(getWidth(), getHeight()) / 4);
    }

    /** 随机生成缺口位置 */
    public void createCaptcha() {
        created = true;
        // Clearing to -1 makes the next target() call pick a new position.
        targetValue = -1;
        currentValue = 0;
        invalidate();
    }

    /** 拼块回到起点，缺口不变 */
    public void resetCaptcha() {
        currentValue = 0;
        invalidate();
    }

    private int target() {
        // A target is picked only once the view has a width; before layout it stays -1, so onDraw
        // draws nothing and matchCaptcha fails.
        if (targetValue < 0 && getWidth() > 0) {
            int max = getMaxSwipeValue();
            int min = max / 3;
            // The target falls in [max/3, max): width 400 with a 50 px piece gives max 350 and min
            // 116, and nextInt(234) puts the target at 116..349.
            targetValue = min + random.nextInt(Math.max(1, max - min));
        }
        return targetValue;
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize());
    }

    public void setCurrentSwipeValue(int value) {
        // Keeps the piece inside the view, clamped to [0, getMaxSwipeValue()].
        currentValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    public void matchCaptcha() {
        if (listener == null) return;
        int target = target();
        // Fails when createCaptcha was never called or the view had no width yet.
        if (created && target >= 0 && Math.abs(currentValue - target) <= tolerance) {
            listener.onSwipeSuccess(this);
        } else {
            listener.onSwipeFail(this);
        }
    }

    public void setSwipeCaptchaListener(SwipeCaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int target = target();
        if (!created || target < 0) return;
        int size = pieceSize();
        int top = (getHeight() - size) / 2;
        canvas.drawRect(target, top, target + size, top + size, holePaint);
        Rect dst = new Rect(currentValue, top, currentValue + size, top + size);
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap bmp = ((BitmapDrawable) d).getBitmap();
            // With FIT_XY the bitmap is stretched over the whole view, so scaling view coordinates
            // by these ratios maps the hole back to bitmap pixels, and the piece shows the image
            // under the hole.
            float sx = bmp.getWidth() / (float) getWidth();
            float sy = bmp.getHeight() / (float) getHeight();
            Rect src = new Rect((int) (target * sx), (int) (top * sy), (int) ((target + size) * sx), (int) ((top + size) * sy));
            canvas.drawBitmap(bmp, src, dst, null);
        }
        // The border is drawn even when there is no bitmap to fill the piece.
        canvas.drawRect(dst, borderPaint);
    }

    public interface SwipeCaptchaListener {
        void onSwipeSuccess(SwipeCaptchaView swipeCaptchaView);

        void onSwipeFail(SwipeCaptchaView swipeCaptchaView);
    }
}
