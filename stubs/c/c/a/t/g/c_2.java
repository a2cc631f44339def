// Stand-in for Glide 3.7's GlideAnimation (obfuscated name c_2): the real interface under this name.
package c.c.a.t.g;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface c_2<R> extends GlideAnimation<R> {

    class Wrap {
        public static <R> c_2<R> of(final GlideAnimation<R> animation) {
            if (animation == null) return null;
            return new c_2<R>() {
                @Override
                public boolean animate(R current, ViewAdapter adapter) {
                    return animation.animate(current, adapter);
                }
            };
        }
    }
}
