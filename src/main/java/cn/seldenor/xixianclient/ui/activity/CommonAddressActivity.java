/*
 * Shows and edits two saved addresses, home and company. On start the presenter fetches the list,
 * and the first two entries fill the two rows. Tapping a row opens SelectAddressActivity with
 * request code 0 for home or 1 for company. The address returned in onActivityResult is then saved
 * through the presenter under that same code.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.presenter.CommonAddressPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressBean;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;

/**
 * 常用地址: 第一条为家, 第二条为公司
 */
public class CommonAddressActivity extends BaseActivity<CommonAddressActivity, CommonAddressPresenter> implements View.OnClickListener {
    private static final int REQUEST_HOME = 0;
    private static final int REQUEST_COMPANY = 1;
    private TextView tvHome;
    private TextView tvCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_address;
    }

    @Override
    protected CommonAddressPresenter createPresenter() {
        return new CommonAddressPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_common_address, "", false, 0, null);
        tvHome = findViewById(R.id.tv_home_address);
        tvCompany = findViewById(R.id.tv_company_address);
        tvHome.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getCommonAddress();
    }

    /**
     * A null list leaves both rows unchanged; a list with one entry fills only home, and entries
     * past the second are ignored.
     */
    public void onGetCommonAddressSuccess(List<CommonAddressBean> addresses) {
        if (addresses == null) {
            return;
        }
        if (addresses.size() > 0) {
            tvHome.setText(addresses.get(0).getAddress());
        }
        if (addresses.size() > 1) {
            tvCompany.setText(addresses.get(1).getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the home row is treated as company, since only the two rows
        // register this listener.
        int requestCode = v.getId() == R.id.tv_home_address ? REQUEST_HOME : REQUEST_COMPANY;
        // requestCode is passed as both the second and the fourth argument, so both are 0 for home
        // and 1 for company.
        SelectAddressActivity.start(this, requestCode, "", requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_ADDRESS, or results with no data, are dropped; missing lat or
        // lng extras default to 0.
        if (resultCode != SelectAddressActivity.RESULT_ADDRESS || data == null) {
            return;
        }
        presenter.saveCommonAddress(requestCode, data.getStringExtra("address"),
                data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0), data.getStringExtra("adCode"));
    }
}
