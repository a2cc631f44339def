// Stand-in for Glide 3.7's BitmapTypeRequest (obfuscated name): hands on to the real request.
package c.c.a;

import android.graphics.Bitmap;

import com.bumptech.glide.BitmapTypeRequest;

import c.c.a.t.h.g_2;

public class e_2 {
    private final BitmapTypeRequest<?> request;

    e_2(BitmapTypeRequest<?> request) {
        this.request = request;
    }

    /** into(SimpleTarget<Bitmap>). */
    public void a(g_2<Bitmap> target) {
        request.into(target);
    }
}
