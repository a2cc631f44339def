/*
 * Shows the user guide menu and opens AboutAty for whichever entry is tapped, passing a different
 * "type" extra for each entry.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 用户指南
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen only starts other activities.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_user_guide, "", false, 0, null);
    }

    /**
     * These ids must match those bound in UserGuideActivity$$ViewBinder, which calls this method
     * for each of them.
     */
    @OnClick({R.id.tv_ridesharing, R.id.tv_expressbus,
            R.id.tv_expressage, R.id.tv_carrental, R.id.tv_zuche})
    public void onClick(View v) {
        Intent intent;
        // Every entry starts the same AboutAty and differs only in the "type" value: 12, 13, 14,
        // 15, or 40 for tv_zuche. An unlisted id does nothing.
        switch (v.getId()) {
            case R.id.tv_ridesharing:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 12);
                startActivity(intent);
                break;
            case R.id.tv_expressbus:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 13);
                startActivity(intent);
                break;
            case R.id.tv_expressage:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 14);
                startActivity(intent);
                break;
            case R.id.tv_carrental:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 15);
                startActivity(intent);
                break;
            case R.id.tv_zuche:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 40);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
