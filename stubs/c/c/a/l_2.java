// Stand-in for Glide 3.7's RequestManager (obfuscated name): hands on to the real com.bumptech.glide.RequestManager.
package c.c.a;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;

public class l_2 {
    private final RequestManager manager;

    l_2(RequestManager manager) {
        this.manager = manager;
    }

    /** load(model): a String, an Integer resource id or any other model Glide knows. */
    public g_2 a(Object model) {
        DrawableTypeRequest<?> request;
        if (model instanceof String) {
            request = manager.load((String) model);
        } else if (model instanceof Integer) {
            request = manager.load((Integer) model);
        } else {
            request = manager.load(model);
        }
        return new g_2(request);
    }
}
