// Stand-in for Glide 3.7's BitmapTransformation (obfuscated name d_2): subclasses implement the real
// transform(BitmapPool, Bitmap, int, int) and getId().
package c.c.a.q.k.e;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class d_2 extends BitmapTransformation {

    public d_2(Context context) {
        super(context);
    }
}
