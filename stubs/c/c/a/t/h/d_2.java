// Stand-in for Glide 3.7's GlideDrawableImageViewTarget (obfuscated name d_2): the real target.
package c.c.a.t.h;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class d_2 extends GlideDrawableImageViewTarget {

    public d_2(ImageView view, int maxLoopCount) {
        super(view, maxLoopCount);
    }
}
