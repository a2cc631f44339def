/*
 * Single-layout RecyclerView adapter in which every row inflates mLayoutRes and is bound through
 * convert, whose default body forwards to bindItem. An item click listener, if set, is attached
 * during binding and reports the row's layout position at click time.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

/**
 * 单布局适配器：子类重写 convert 或 bindItem（两者相同）
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected int mLayoutRes;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list, int layoutRes) {
        mContext = context;
        mList = list;
        mLayoutRes = layoutRes;
    }

    public void convert(RecyclerViewHolder holder, T item) {
        bindItem(holder, item);
    }

    public void bindItem(RecyclerViewHolder holder, T item) {
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        convert(holder, mList.get(position));
        // A listener set after rows are bound only reaches rows bound afterwards, since clicks are
        // wired here.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that moved since binding
                    // reports its current place.
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
