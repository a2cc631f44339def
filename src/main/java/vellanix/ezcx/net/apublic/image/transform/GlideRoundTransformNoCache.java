/*
 * Glide transformation that paints the source, at its own size, as a rectangle with 4 dp corners
 * onto a pooled or new ARGB_8888 bitmap.
 */
package vellanix.ezcx.net.apublic.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片；id 每次不同，不使用缓存
 */
public class GlideRoundTransformNoCache extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransformNoCache(Context context) {
        super(context);
        // Converts 4 dp to pixels: at density 2 the radius is 8 px.
        radius = context.getResources().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the clock time changes the id from one millisecond to the next, so earlier
        // transformed results are not matched in Glide's cache.
        return getClass().getName() + System.currentTimeMillis();
    }
}
