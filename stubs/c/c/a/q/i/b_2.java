// Stand-in for Glide 3.7's DiskCacheStrategy (obfuscated name b_2): names the real strategies.
package c.c.a.q.i;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum b_2 {
    SOURCE(DiskCacheStrategy.SOURCE),
    NONE(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    b_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
