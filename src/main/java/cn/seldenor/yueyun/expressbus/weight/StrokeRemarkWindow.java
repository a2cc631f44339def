/*
 * Bottom popup for choosing ride remark tags and who pays the toll, reporting the result to an
 * OnRemarkSelectedCompleteListener. It keeps two parallel tag lists and two pay flags: mTagList
 * and mTollFlag hold the selection being edited, while mTempList and mTollTempFlag hold the last
 * confirmed state. show() calls initData, which loads tags from the stroke_remark_require array on
 * first use, binds them to a wrapping RecyclerView and restores the confirmed pay choice. confirm
 * copies the edited state into the confirmed fields and calls onConfirm, while the close icon
 * copies the confirmed state back and dismisses.
 */
package cn.seldenor.yueyun.expressbus.weight;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.manager.AutoNewLineLayoutManager;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class StrokeRemarkWindow extends CustomPopupWindow implements View.OnClickListener {
    private RecyclerView mRvRequireTag;
    private TextView mTvPayByMe, mTvPayByDriver;
    private RequireTagAdapter mTagAdapter;
    /**
     * Both lists are filled in the same loop, with the same length and order, so the
     * index-by-index copies in confirm and close line up.
     */
    private List<TagBean> mTagList, mTempList;
    private OnRemarkSelectedCompleteListener listener;
    /**
     * 1 means pay by me and 0 means pay by driver; mTollFlag is the edited value and mTollTempFlag
     * the confirmed one.
     */
    private int mTollFlag, mTollTempFlag;

    public StrokeRemarkWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_ride_stroke_remark);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1.0f);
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
        // Resource tags load only when no lists exist, so tags passed to setTags before the first
        // show are kept. Only the last entry starts selected: six strings give five unselected
        // entries and a selected sixth.
        if (mTempList == null) {
            mTagList = new ArrayList<>();
            mTempList = new ArrayList<>();
            List<String> tags = Arrays.asList(context.getResources().getStringArray(R.array.stroke_remark_require));
            for (int size = tags.size(), i = 0; i < size; i++) {
                if (i == size - 1) {
                    mTagList.add(new TagBean(tags.get(i), true));
                    mTempList.add(new TagBean(tags.get(i), true));
                } else {
                    mTagList.add(new TagBean(tags.get(i), false));
                    mTempList.add(new TagBean(tags.get(i), false));
                }
            }
        }
        // The adapter keeps the mTagList reference, so in-place edits and setTags refills appear
        // after notifyDataSetChanged.
        if (mTagAdapter == null) {
            AutoNewLineLayoutManager layoutManager = new AutoNewLineLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            mRvRequireTag.setLayoutManager(layoutManager);
            mTagAdapter = new RequireTagAdapter(context, R.layout.item_ride_stroke_require_tag, mTagList);
            mRvRequireTag.setAdapter(mTagAdapter);
            mTagAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                    TagBean tag = mTagList.get(position);
                    // Positions 0 to 3 toggle and clear the last tag, position 4 only calls
                    // onChangePassenger, and the last position selects itself and clears 0 to 3.
                    // Because 4 is tested first, the last-tag branch applies only when there are
                    // more than five entries.
                    if (position >= 0 && position <= 3) {
                        tag.setSelected(!tag.isSelected());
                        mTagList.get(mTagList.size() - 1).setSelected(false);
                    } else if (position == 4) {
                        if (listener != null) {
                            listener.onChangePassenger();
                        }
                    } else if (position == mTagList.size() - 1) {
                        tag.setSelected(true);
                        for (int i = 0; i <= 3; i++) {
                            mTagList.get(i).setSelected(false);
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
        // Reopening shows the confirmed pay choice and discards any pay toggle that was not
        // confirmed.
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
            // close restores the edited state from the confirmed copy, so the next show starts
            // from the last confirmed selection.
            close();
            dismiss();
        }
    }

    private void confirm() {

        int size = mTagList.size();
        List<String> tagStr = null;
        // Collects the selected tag texts, skipping index size - 2; with six entries that is index
        // 4, the entry whose click calls onChangePassenger.
        for (int i = 0; i < size; i++) {
            if (i != size - 2) {
                if (mTagList.get(i).isSelected()) {
                    if (tagStr == null) {
                        tagStr = new ArrayList<>();
                    }
                    tagStr.add(mTagList.get(i).getTag());
                }
            }
        }

        // With no tag selected, tagStr stays null, so a toast appears, nothing is committed and
        // the window stays open.
        if (tagStr == null) {
            ToastSingleUtil.showShort(context, "请选择特殊要求标签");
            return;
        }

        // Joins the tags with commas and no trailing separator, so tags A and B give "A,B".
        StringBuilder builder = new StringBuilder();
        for (int size1 = tagStr.size(), i = 0; i < size1; i++) {
            if (i == size1 - 1) {
                builder.append(tagStr.get(i));

            } else {
                builder.append(tagStr.get(i));
                builder.append(",");
            }
        }

        // Commits the edited flag and each entry's selection, which close and the next show
        // restore from.
        mTollTempFlag = mTollFlag;
        for (int size1 = mTagList.size(), i = 0; i < size1; i++) {
            mTempList.get(i).setSelected(mTagList.get(i).isSelected());
        }

        if (listener != null) {
            listener.onConfirm(builder.toString(), mTollTempFlag);
        }
        dismiss();

    }

    private void close() {
        mTollFlag = mTollTempFlag;
        for (int size = mTagList.size(), i = 0; i < size; i++) {
            mTagList.get(i).setSelected(mTempList.get(i).isSelected());
        }
    }

    /**
     * Fills both lists with new TagBean copies, so the caller's beans are never shared, and a null
     * list is ignored. Existing lists are cleared and refilled in place, which keeps the adapter's
     * reference valid until the next show refreshes it.
     */
    public void setTags(List<TagBean> tags) {
        if (tags != null) {
            if (mTempList == null) {
                mTagList = new ArrayList<>();
                mTempList = new ArrayList<>();
            } else {
                mTempList.clear();
                mTagList.clear();
            }
            for (int size = tags.size(), i = 0; i < size; i++) {
                mTagList.add(new TagBean(tags.get(i).getTag(), tags.get(i).isSelected()));
                mTempList.add(new TagBean(tags.get(i).getTag(), tags.get(i).isSelected()));
            }
        }
    }


    /**
     * Any flag other than 0 or 1 deselects both options. Only the edited flag changes here.
     */
    private void changePaySelected(int flag) {
        mTollFlag = flag;
        mTvPayByMe.setSelected(flag == 1);
        mTvPayByDriver.setSelected(flag == 0);
    }

    /**
     * Sets both the confirmed and the edited flag, so the choice survives close and the next show.
     */
    public void setPaySelected(int flag) {
        mTollTempFlag = flag;
        changePaySelected(flag);
    }

    /**
     * Marks index 4 in both copies. It needs mTagAdapter, which only initData creates, so show()
     * must have run, and the list needs at least five entries.
     */
    public void setCallForOtherPersonSelected() {
        mTagList.get(4).setSelected(true);
        mTempList.get(4).setSelected(true);
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        initData();
    }

    private static class RequireTagAdapter extends RecyclerSingleAdapter<TagBean> {

        public RequireTagAdapter(Context context, int layoutId, List<TagBean> datas) {
            super(context, layoutId, datas);
        }


        /**
         * The view's selected state mirrors the bean, so its styling shows the choice.
         */
        @Override
        protected void convert(RecyclerViewHolder holder, TagBean tag, int position) {
            TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
            tvTag.setText(tag.getTag());
            tvTag.setSelected(tag.isSelected());
        }

    }

    public static class TagBean {
        boolean selected;
        String tag;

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

    public void setOnRemarkSelectedCompleteListener(OnRemarkSelectedCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * onChangePassenger fires on a tap at position 4; onConfirm receives the comma-joined tags and
     * the pay flag (1 for me, 0 for driver).
     */
    public interface OnRemarkSelectedCompleteListener {
        void onChangePassenger();

        void onConfirm(String remark, int payFlag);
    }
}
