/*
 * Tracks the current page, an in-flight flag and whether more pages exist. Callers start with
 * load(1), and when a response arrives they call fill and then loaded; until loaded runs, loadMore
 * does nothing.
 */
package vellanix.ezcx.net.apublic.common.listener;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 分页列表: 滑到底加载下一页, 第 1 页替换列表, 之后各页追加, 空页表示没有更多
 */
public abstract class PageScrollListener extends RecyclerView.OnScrollListener {
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    /** 请求第 page 页 */
    protected abstract void onLoad(int page);

    public void load(int page) {
        this.page = page;
        loading = true;
        onLoad(page);
    }

    public void loadMore() {
        if (!loading && hasMore) {
            load(page + 1);
        }
    }

    /** 请求结束(成功或失败) */
    public void loaded() {
        loading = false;
    }

    /** 把收到的(当前请求的)一页放进列表 */
    public <T> void fill(List<T> items, List<T> pageItems) {
        fill(items, pageItems, page);
    }

    /** 把收到的第 page 页放进列表 */
    public <T> void fill(List<T> items, List<T> pageItems, int page) {
        if (page == 1) {
            items.clear();
        }
        // An empty or null page ends paging; a later fill of page 1 that has items turns paging
        // back on.
        hasMore = pageItems != null && !pageItems.isEmpty();
        if (hasMore) {
            items.addAll(pageItems);
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // A dy above 0 with no room left below means the user has scrolled to the bottom.
        if (dy > 0 && !rv.canScrollVertically(1)) {
            loadMore();
        }
    }
}
