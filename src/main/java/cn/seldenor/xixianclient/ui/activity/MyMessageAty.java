/*
 * Hosts a SystemMessageFragment under a titled bar; it has no presenter of its own, so all message
 * loading happens inside the fragment.
 */
package cn.seldenor.xixianclient.ui.activity;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.fragment.SystemMessageFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 我的消息
 */
public class MyMessageAty extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_my_message, "", false, 0, null);
        // replace rather than add, so fl_message_container holds only this fragment after initView
        // runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_message_container, new SystemMessageFragment())
                .commit();
    }
}
