/*
 * Fixes RecyclerMultiAdapter to one layout: getLayoutId ignores viewType and always returns the
 * layout id given to the constructor.
 */
package vellanix.ezcx.net.apublic.base.recycler;

import android.content.Context;

import java.util.List;

/**
 * 单布局适配器
 */
public abstract class RecyclerSingleAdapter<T> extends RecyclerMultiAdapter<T> {

    private final int layoutId;

    public RecyclerSingleAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }
}
