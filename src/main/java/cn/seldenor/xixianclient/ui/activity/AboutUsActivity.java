/*
 * Shows the app's version name and two entries, each of which opens AboutAty with a different type
 * extra; no presenter is created.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.AppInfoUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.about_us, "", false, 0, null);
        ((TextView) findViewById(R.id.tv_about_version)).setText(AppInfoUtil.getVersionName(getApplicationContext()));
        findViewById(R.id.tv_about_company).setOnClickListener(this);
        findViewById(R.id.tv_about_contract).setOnClickListener(this);
    }

    /**
     * 每一项在AboutAty中打开: 关于我们 type 1, 联系我们 type 21
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AboutAty.class);
        // Any other view id returns early, so AboutAty is started only for the two registered
        // entries.
        switch (v.getId()) {
            case R.id.tv_about_company:
                intent.putExtra("type", 1);
                break;
            case R.id.tv_about_contract:
                intent.putExtra("type", 21);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
