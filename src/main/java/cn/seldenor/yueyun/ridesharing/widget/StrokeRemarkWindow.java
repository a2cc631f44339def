/*
 * Lets the user pick special-request tags and who pays tolls, then reports the choice as a
 * comma-joined string plus a toll flag. Each choice is kept twice: mTagList and mTollFlag hold the
 * on-screen edits, while mTempList and mTollTempFlag hold the last confirmed state. Confirm copies
 * the edits into the confirmed copies and notifies the listener; the close icon copies the
 * confirmed state back, discarding the edits. Each show() runs initData, which builds default tags
 * on first use, attaches the adapter once and reapplies the confirmed toll choice.
 */
package cn.seldenor.yueyun.ridesharing.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.manager.AutoNewLineLayoutManager;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

/**
 * 特殊要求备注弹窗
 */

public class StrokeRemarkWindow extends CustomPopupWindow implements View.OnClickListener {
    private TextView mTvPayByMe;
    private TextView mTvPayByDriver;
    private RecyclerView mRvRequireTag;
    private RequireTagAdapter mTagAdapter;
    /**
     * Working tag list shared with the adapter, so in-place changes appear after
     * notifyDataSetChanged.
     */
    private List<TagBean> mTagList;
    /**
     * Confirmed copy, index-aligned with mTagList; null means no tags have been built or set yet.
     */
    private List<TagBean> mTempList;

    /**
     * 过路费标志位
     * 1，我付
     * 0，车主付
     */
    private int mTollFlag;
    /**
     * Toll flag as of the last confirm or setPaySelected; mTollFlag is reset to it on close and on
     * each show.
     */
    private int mTollTempFlag;

    public StrokeRemarkWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_ride_stroke_remark);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1f);
        create();
        initView();
    }

    private void initView() {
        View view = getContentView();
        mTvPayByMe = view.findViewById(R.id.tv_pay_by_me);
        mTvPayByDriver = view.findViewById(R.id.tv_pay_by_driver);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        mRvRequireTag = view.findViewById(R.id.rv_require_tag);

        mTvPayByMe.setOnClickListener(this);
        mTvPayByDriver.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initData() {
        // Defaults come from the string array only when setTags has not filled the lists; the last
        // entry starts selected, e.g. a six-entry array starts with only the sixth selected.
        if (mTempList == null) {
            // Two separate sets of TagBean objects are built so editing the working list leaves
            // the confirmed one unchanged.
            mTagList = new ArrayList<>();
            mTempList = new ArrayList<>();

            List<String> strings = Arrays.asList(context.getResources().getStringArray(R.array.stroke_remark_require));
            int size = strings.size();
            for (int i = 0; i < size; i++) {
                if(i == size - 1) {
                    mTagList.add(new TagBean(strings.get(i), true));
                    mTempList.add(new TagBean(strings.get(i), true));
                } else {
                    mTagList.add(new TagBean(strings.get(i), false));
                    mTempList.add(new TagBean(strings.get(i), false));
                }
            }
        }

        if(mTagAdapter == null) {
            AutoNewLineLayoutManager mTagLayoutManager = new AutoNewLineLayoutManager();
            mTagLayoutManager.setAutoMeasureEnabled(true);
            mRvRequireTag.setLayoutManager(mTagLayoutManager);
            mTagAdapter = new RequireTagAdapter(context, R.layout.item_ride_stroke_require_tag, mTagList);
            mRvRequireTag.setAdapter(mTagAdapter);
            mTagAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                    TagBean tagBean = mTagList.get(position);
                    // Tags 0 to 3 toggle freely and clear the last tag, so they and the last tag
                    // exclude each other.
                    if(position >= 0 && position <= 3) {
                        tagBean.setSelected(!tagBean.isSelected());
                        mTagList.get(mTagList.size() - 1).setSelected(false);
                    } else if(position == 4) {
                        if(listener != null) {
                            listener.onChangePassenger();
                        }
                    } else {
                        // Other positions change nothing except the last one, which becomes
                        // selected and clears tags 0 to 3; tapping it again keeps it selected.
                        if(position == mTagList.size() - 1) {
                            tagBean.setSelected(true);
                            for (int i = 0; i <= 3; i++) {
                                mTagList.get(i).setSelected(false);
                            }
                        }
                    }
                    mTagAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            mTagAdapter.notifyDataSetChanged();
        }
        // Reapplies the confirmed toll flag, so a payer picked but not confirmed is dropped on the
        // next show.
        changePaySelected(mTollTempFlag);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_by_me) {
            changePaySelected(1);
        } else if (id == R.id.tv_pay_by_driver) {
            changePaySelected(0);
        } else if (id == R.id.tv_confirm) {
            confirm();
        } else if (id == R.id.iv_close) {
            // close() runs before dismiss so the working state is restored from the confirmed
            // copies.
            close();
            dismiss();
        }
    }

    private void confirm() {
        List<String> temp = null;
        int size = mTagList.size();
        for (int i = 0; i < size; i++) {
            // The second-to-last tag never goes into the remark, even when selected.
            if(i != size - 2 && mTagList.get(i).isSelected()) {
                if(temp == null) {
                    temp = new ArrayList<>();
                }
                temp.add(mTagList.get(i).getTag());
            }
        }
        // With nothing selected the user gets a toast, and nothing is committed or sent.
        if(temp == null) {
            ToastSingleUtil.showShort(context, "请选择特殊要求标签");
            return;
        }

        // Joins with commas and no trailing one, e.g. tags A and F selected give "A,F".
        StringBuilder remark = new StringBuilder();
        int tempSize = temp.size();
        for (int i = 0; i < tempSize; i++) {
            if(i == tempSize - 1) {
                remark.append(temp.get(i));
            } else {
                remark.append(temp.get(i)).append(",");
            }
        }
        // Only with a non-empty remark do the edits become the confirmed state that later close()
        // calls restore.
        mTollTempFlag = mTollFlag;
        int tSize = mTagList.size();
        for (int i = 0; i < tSize; i++) {
            // Relies on both lists having the same length, which initData and setTags keep by
            // filling them together.
            mTempList.get(i).setSelected(mTagList.get(i).isSelected());
        }

        if(listener != null) {
            listener.onConfirm(remark.toString(), mTollTempFlag);
        }
        dismiss();

    }

    private void close() {
        mTollFlag = mTollTempFlag;

        int size = mTagList.size();
        for (int i = 0; i < size; i++) {
            mTagList.get(i).setSelected(mTempList.get(i).isSelected());
        }
    }

    /**
     * A null list leaves the tags as they are; otherwise both lists are refilled in place with
     * copies, so an adapter already bound to mTagList keeps its reference. The adapter is notified
     * later, when show() runs initData.
     */
    public void setTags(List<TagBean> tags) {
        if(tags != null) {
            if(mTempList == null) {
                mTagList = new ArrayList<>();
                mTempList = new ArrayList<>();
            } else {
                mTempList.clear();
                mTagList.clear();
            }

            int size = tags.size();
            for (int i = 0; i < size; i++) {
                mTagList.add(new TagBean(tags.get(i).getTag(), tags.get(i).isSelected()));
                mTempList.add(new TagBean(tags.get(i).getTag(), tags.get(i).isSelected()));
            }
        }
    }

    /**
     * Changes only the working flag and the button states; 1 selects me-pays, 0 driver-pays, any
     * other value selects neither.
     */
    private void changePaySelected(int selected) {
        mTollFlag = selected;
        mTvPayByMe.setSelected(mTollFlag == 1);
        mTvPayByDriver.setSelected(mTollFlag == 0);
    }

    /**
     * Sets the confirmed flag and the working flag together, so the value survives a later
     * close().
     */
    public void setPaySelected(int selected) {
        mTollTempFlag = selected;
        changePaySelected(mTollTempFlag);
    }

    /**
     * Marks tag 4 in both lists so it survives close(); it needs at least five tags and the
     * adapter, which exists only after the first show().
     */
    public void setCallForOtherPersonSelected() {
        mTagList.get(4).setSelected(true);
        mTempList.get(4).setSelected(true);
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // initData runs after super.show(), so tag defaults and the adapter are built on first
        // display.
        super.show();
        initData();
    }

    public interface OnRemarkSelectedCompleteListener {
        void onConfirm(String tag, int tollFlag);
        void onChangePassenger();
    }

    private OnRemarkSelectedCompleteListener listener;

    public void setOnRemarkSelectedCompleteListener(OnRemarkSelectedCompleteListener listener) {
        this.listener = listener;
    }

    private static class RequireTagAdapter extends RecyclerSingleAdapter<TagBean> {
        public RequireTagAdapter(Context context, int layoutId, List<TagBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, TagBean tagBean, int position) {
            TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
            tvTag.setText(tagBean.getTag());
            tvTag.setSelected(tagBean.isSelected());
        }
    }

    public static class TagBean {
        String tag;
        boolean selected;

        public TagBean(String tag, boolean selected) {
            this.tag = tag;
            this.selected = selected;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
