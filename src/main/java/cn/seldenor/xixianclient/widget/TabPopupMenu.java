/*
 * Shows a popup grid of service type names and reports the index that was tapped. The constructor
 * creates the popup with only its close button wired; setItems then builds the adapter and
 * three-column grid, and showWindow drops the popup below an anchor view when one was set. The
 * popup is built with outside touches turned off and wraps its content height.
 */
package cn.seldenor.xixianclient.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.AllServiceTypeAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerGridItemDecoration;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class TabPopupMenu extends CustomPopupWindow {

    private AllServiceTypeAdapter mAdapter;
    private OnItemClickListener mListener;
    private View anchorView;
    private RecyclerView rvServiceType;

    public TabPopupMenu(Activity context) {
        super(context);

        setPopLayoutId(R.layout.popup_all_service_type);
        setPopGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setPopOutsideTouchable(false);
        setPopHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        create();
        initView();
    }


    private void initView() {
        View view = getContentView();
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rvServiceType = view.findViewById(R.id.rvServiceType);


    }

    /**
     * Nothing appears in the grid until this runs, since the layout manager and adapter are
     * attached only here. With seven names the three-column grid fills rows of 3, 3 and 1.
     */
    public TabPopupMenu setItems(List<String> serviceType) {
        mAdapter = new AllServiceTypeAdapter(context, R.layout.item_all_service_type, serviceType);
        rvServiceType.setLayoutManager(new GridLayoutManager(context, 3));
        rvServiceType.addItemDecoration(new DividerGridItemDecoration(context));
        rvServiceType.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // mListener is read at tap time, so setOnItemClickListener may be called before or
                // after setItems; without a listener taps are ignored.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        return this;
    }

    /**
     * Returns this so it can be chained with setItems.
     */
    public TabPopupMenu setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void showWindow() {
        // With an anchor the popup drops below it; otherwise it falls back to the base popup's
        // plain show().
        if (anchorView != null) {
            showAsDropDown(anchorView);
        } else {
            show();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
