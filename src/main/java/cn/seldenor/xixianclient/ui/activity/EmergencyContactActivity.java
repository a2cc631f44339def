/*
 * Manages emergency contacts. initData asks the presenter for the list, and its success callback
 * refills contacts and refreshes the adapter. Adding a contact, deleting one with a right swipe
 * and toggling a contact's checked flag each go through the presenter. Add and delete successes
 * both trigger a fresh list load, so the rows are rebuilt from the server's list after every
 * change.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.EmergencyContactAdapter;
import cn.seldenor.xixianclient.presenter.EmergencyContactPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 紧急联系人: 列表, 添加, 左滑删除, 点击姓名设为选中
 */
public class EmergencyContactActivity extends BaseActivity<EmergencyContactActivity, EmergencyContactPresenter> {
    /**
     * The swipe and select callbacks look up contacts here by adapter position.
     */
    private final List<EmergencyContactListBean.DataBean.EmergencyContactBean> contacts = new ArrayList<>();
    private EmergencyContactAdapter adapter;
    private EditText etName;
    private EditText etMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected EmergencyContactPresenter createPresenter() {
        return new EmergencyContactPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_emergency_contact, "", false, 0, null);
        etName = findViewById(R.id.et_contact_name);
        etMobile = findViewById(R.id.et_contact_mobile);
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.rv_emergency_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one red delete item on the right, 200 wide and as tall as the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(EmergencyContactActivity.this)
                        .setBackgroundColor(Color.RED)
                        .setText(getString(R.string.profile_delete))
                        .setTextColor(Color.WHITE)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the delete request is sent; the row goes away only
                // when the list is reloaded after success.
                menuBridge.closeMenu();
                // The adapter position picks the contact, and only its id is sent.
                presenter.deleteEmergencyContact(contacts.get(menuBridge.getAdapterPosition()).getId());
            }
        });
        adapter = new EmergencyContactAdapter(contacts);
        adapter.setOnContactSelectListener(new EmergencyContactAdapter.OnContactSelectListener() {
            @Override
            public void onContactSelected(int position) {
                EmergencyContactListBean.DataBean.EmergencyContactBean contact = contacts.get(position);
                // The second argument is the opposite of the contact's checked flag: checked 0
                // sends 1, and any other value sends 0, e.g. a contact with checked 1 is sent 0.
                presenter.addEmergency(contact.getId(), contact.checked == 0 ? 1 : 0);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                // The name must not be empty after trimming, and the mobile must be exactly 11
                // characters long after trimming, e.g. a 10-character entry is rejected with a
                // toast.
                if (TextUtils.isEmpty(name) || mobile.length() != 11) {
                    ToastUtil.show(EmergencyContactActivity.this, getString(R.string.profile_contact_invalid));
                    return;
                }
                presenter.addEmergencyContact(mobile, name);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getEmergencyContactList();
    }

    public void onGetEmergencyContactListSuccess(List<EmergencyContactListBean.DataBean.EmergencyContactBean> list) {
        // The list is cleared before adding, so a null list empties the screen rather than keeping
        // the old rows.
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
        // 首页据此判断是否提示设置紧急联系人
        SpUtil.put(this, "emergency_num", contacts.size());
        adapter.notifyDataSetChanged();
    }

    public void onAddEmergencyContactSuccess() {
        // The inputs are cleared on success, and the list is reloaded to show the new contact.
        etName.setText("");
        etMobile.setText("");
        presenter.getEmergencyContactList();
    }

    public void onDeleteEmergencyContactSuccess() {
        // The deleted row is removed by reloading the whole list rather than by removing it
        // locally.
        presenter.getEmergencyContactList();
    }
}
