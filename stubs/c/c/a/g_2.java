// Stand-in for Glide 3.7's DrawableTypeRequest (obfuscated name g_2): hands on to the real request.
package c.c.a;

import com.bumptech.glide.DrawableTypeRequest;

public class g_2 extends f_2 {

    g_2(DrawableTypeRequest<?> request) {
        super(request);
    }

    /** placeholder(int). */
    public g_2 b_5(int resourceId) {
        builder.placeholder(resourceId);
        return this;
    }

    /** asBitmap(). */
    public e_2 f() {
        return new e_2(((DrawableTypeRequest<?>) builder).asBitmap());
    }
}
