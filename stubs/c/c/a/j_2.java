// Stand-in for Glide 3.7's Glide entry point (obfuscated name j_2): hands on to the real com.bumptech.glide.Glide.
package c.c.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public class j_2 {

    /** Glide.with(Context). */
    public static l_2 a(Context context) {
        return new l_2(Glide.with(context));
    }

    /** Glide.with(Context), second call form. */
    public static l_2 b(Context context) {
        return a(context);
    }
}
