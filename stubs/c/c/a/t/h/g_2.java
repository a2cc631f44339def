// Stand-in for Glide 3.7's SimpleTarget (obfuscated name g_2): a(resource, animation) is onResourceReady.
package c.c.a.t.h;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import c.c.a.t.g.c_2;

public abstract class g_2<Z> extends SimpleTarget<Z> {

    public abstract void a(Z resource, c_2<? super Z> glideAnimation);

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        a(resource, c_2.Wrap.of(glideAnimation));
    }
}
