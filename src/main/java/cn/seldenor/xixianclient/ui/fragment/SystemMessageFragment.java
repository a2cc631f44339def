/*
 * Paged list of system messages with read and delete actions. The PageScrollListener asks the
 * presenter for page 1 once the activity is created and for later pages through scrolling or
 * loadMore; onMessageSuccess merges each page into messages, and onSucceed or onError mark the
 * request finished. Tapping an unread row asks the presenter to mark it read, and that callback
 * flips is_read, refreshes the row and opens the detail dialog; read rows open directly.
 * Long-pressing asks for confirmation, then deletes by id, and deleteMessageSuccess removes the
 * row by position. The presenter is attached in onCreateView and detached in onDestroyView.
 */
package cn.seldenor.xixianclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.presenter.SystemmessagePresenter;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.common.listener.PageScrollListener;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.utils.DateFormatUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * 系统消息: 列表(滑到底加载下一页), 点击查看并标为已读, 长按删除
 */
public class SystemMessageFragment extends Fragment {
    /**
     * Source list for the adapter; callbacks address rows by the index they were sent with, so
     * positions passed to the presenter come back as indices into this list.
     */
    private final List<MessagessBean.DataBean.MessageBean> messages = new ArrayList<>();
    private SystemmessagePresenter presenter;
    private BaseRecyclerAdapter<MessagessBean.DataBean.MessageBean> adapter;
    private View emptyView;
    private LoadingDialog loadingDialog;
    /**
     * onLoad forwards the requested page number to presenter.Systemmessage; the presenter is
     * created in onCreateView, before the first load in onActivityCreated.
     */
    private final PageScrollListener pages = new PageScrollListener() {
        @Override
        protected void onLoad(int page) {
            presenter.Systemmessage(page);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_system_message, container, false);
        emptyView = root.findViewById(R.id.tv_message_empty);
        final RecyclerView recyclerView = root.findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds title, formatted creation time and an unread marker that is visible only while
        // is_read is 0.
        adapter = new BaseRecyclerAdapter<MessagessBean.DataBean.MessageBean>(getActivity(), messages, R.layout.item_system_message) {
            @Override
            public void convert(RecyclerViewHolder holder, MessagessBean.DataBean.MessageBean bean) {
                holder.setText(R.id.tv_message_title, bean.getTitle());
                holder.setText(R.id.tv_message_time, DateFormatUtil.formatDateTime(bean.getCreated_at()));
                holder.setVisible(R.id.tv_message_state, bean.getIs_read() == 0);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used as the index into messages.
                openMessage(vh.getLayoutPosition());
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                confirmDelete(vh.getLayoutPosition());
            }
        });
        recyclerView.addOnScrollListener(pages);
        // Created and attached after the adapter, views and listeners are set up.
        presenter = new SystemmessagePresenter();
        presenter.attach(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested here, after onCreateView has attached the presenter and
        // registered the scroll listener.
        pages.load(1);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and any loading dialog dismissed when the view goes away, so
        // the dialog does not outlive the view.
        presenter.detach();
        hideLoading();
        super.onDestroyView();
    }

    /**
     * Requests the next page without waiting for a scroll.
     */
    public void loadMore() {
        pages.loadMore();
    }

    /**
     * 查看消息: 未读的先标为已读
     */
    public void openMessage(int position) {
        MessagessBean.DataBean.MessageBean message = messages.get(position);
        // For an unread message the presenter gets the position and the message fields, so
        // onReadMessageSuccess can update the row and show the dialog without looking the message
        // up again.
        if (message.getIs_read() == 0) {
            presenter.readmessage(position, message.getId(), message.getContent(), message.getCreated_at(), message.getType());
        } else {
            showMessage(message.getContent(), message.getCreated_at());
        }
    }

    /**
     * The position is read again when the user confirms, so the id comes from whichever row holds
     * that index at that moment.
     */
    private void confirmDelete(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.profile_message_delete)
                .setNegativeButton(R.string.profile_cancel, null)
                .setPositiveButton(R.string.profile_delete, (dialog, which) -> presenter.deleteMessage(messages.get(position).getId(), position))
                .show();
    }

    /**
     * Shows the formatted time as the title and the content as the body.
     */
    private void showMessage(String content, long time) {
        new AlertDialog.Builder(getActivity())
                .setTitle(DateFormatUtil.formatDateTime(time))
                .setMessage(content)
                .setPositiveButton(R.string.profile_confirm, null)
                .show();
    }

    /**
     * Creates the dialog lazily on first use and reuses it afterwards.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Success and error do the same work: end the in-flight page request and hide the dialog.
     */
    public void onSucceed() {
        pages.loaded();
        hideLoading();
    }

    public void onError() {
        pages.loaded();
        hideLoading();
    }

    /**
     * Failure path that also shows a toast and updates the empty view.
     */
    public void showError() {
        onError();
        getErrorInfo();
    }

    public void getErrorInfo() {
        // getActivity can be null once the fragment is detached, so the toast is skipped then;
        // showEmptyView still runs.
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), getString(R.string.profile_message_error));
        }
        showEmptyView();
    }

    public void showEmptyView() {
        // The empty label is shown only when no messages remain.
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onMessageSuccess(MessagessBean.DataBean data) {
        // A null data object is passed to fill as a null page.
        pages.fill(messages, data == null ? null : data.getMessages());
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    public void onReadMessageSuccess(int position, String content, long time, int type) {
        // Skips the row update when the position is no longer in the list, for example after a
        // reload shrank it; the dialog is shown either way.
        if (position < messages.size()) {
            messages.get(position).is_read = 1;
            adapter.notifyItemChanged(position);
        }
        showMessage(content, time);
    }

    /**
     * remove(int) shifts later rows, so the whole list is rebound. Example: removing index 2 of 5
     * leaves 4 rows, with the old rows 3 and 4 now at 2 and 3.
     */
    public void deleteMessageSuccess(int position) {
        if (position < messages.size()) {
            messages.remove(position);
            adapter.notifyDataSetChanged();
        }
        showEmptyView();
    }

    /**
     * app.presenter.SystemMessagePresenter 的回调 (同一列表的另一版本)
     */
    public void showMessages(MessagessBean.DataBean data) {
        // Delegates to onMessageSuccess, so both callback names share one merge path.
        onMessageSuccess(data);
    }

    /**
     * Only updates the row; unlike onReadMessageSuccess, no dialog is shown.
     */
    public void onMessageRead(int position) {
        if (position < messages.size()) {
            messages.get(position).is_read = 1;
            adapter.notifyItemChanged(position);
        }
    }

    public void showMessageDetail(int type, String createdAt, long content, int isRead) {
        showMessage(createdAt, content);
    }
}
