// Stand-in for Glide 3.7's DrawableRequestBuilder (obfuscated name f_2): hands on to the real builder.
package c.c.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import c.c.a.q.i.b_2;
import c.c.a.q.k.e.d_2;

public class f_2 {
    protected final DrawableRequestBuilder<?> builder;

    f_2(DrawableRequestBuilder<?> builder) {
        this.builder = builder;
    }

    /** transform(BitmapTransformation...). */
    public f_2 a(d_2[] transformations) {
        builder.transform((BitmapTransformation[]) transformations);
        return this;
    }

    /** skipMemoryCache(boolean). */
    public f_2 a_13(boolean skip) {
        builder.skipMemoryCache(skip);
        return this;
    }

    /** diskCacheStrategy(DiskCacheStrategy). */
    public f_2 a_10(b_2 strategy) {
        builder.diskCacheStrategy(strategy.strategy);
        return this;
    }

    /** into(ImageView). */
    public void a(ImageView view) {
        builder.into(view);
    }

    /** into(Target). */
    public void a(Target<GlideDrawable> target) {
        builder.into(target);
    }
}
