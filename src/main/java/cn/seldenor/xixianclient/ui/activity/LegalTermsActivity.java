/*
 * Lists three legal documents, each of which opens AboutAty with its own type extra; there is no
 * presenter.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 法律条款
 */
public class LegalTermsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_legal_terms;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No network work is done on this screen, so no presenter is created.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_legal_terms, "", false, 0, null);
        findViewById(R.id.tv_app_protocol).setOnClickListener(this);
        findViewById(R.id.tv_passenger_agreement).setOnClickListener(this);
        findViewById(R.id.tv_expressbus_protocol).setOnClickListener(this);
    }

    /**
     * 每个条款在AboutAty中打开, 只有type不同: 16, 4, 18
     */
    @Override
    public void onClick(View v) {
        // The intent is built before the switch and started only once a type has been set.
        Intent intent = new Intent(this, AboutAty.class);
        // Ids other than the three registered entries return before any activity is started.
        switch (v.getId()) {
            case R.id.tv_app_protocol:
                intent.putExtra("type", 16);
                break;
            case R.id.tv_passenger_agreement:
                intent.putExtra("type", 4);
                break;
            case R.id.tv_expressbus_protocol:
                intent.putExtra("type", 18);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
