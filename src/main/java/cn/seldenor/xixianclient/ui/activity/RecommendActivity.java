/*
 * Shows the refer-a-friend screen. Its one button asks for storage permissions and, once they are
 * granted, asks RecommendPresenter for the recommend data. shareRecommend takes the title, content
 * and URL from that data and starts a share through ThirdPartyAuth. onActivityResult passes every
 * result on to UMShareAPI so the share SDK receives its callbacks.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.presenter.RecommendPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.xixianclient.R;

import com.umeng.socialize.UMShareAPI;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.utils.ThirdPartyAuth;

/**
 * 推荐有礼
 */
public class RecommendActivity extends BaseActivity<RecommendActivity, RecommendPresenter> {

    @Bind(R.id.recommend_btn_share)
    Button recommendBtnShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the share button field and its click handler to this activity.
        ButterKnife.bind(this);
        setTitleBar(R.string.mine_center_recommended_prize, "", false, 0, null);
    }

    public void shareRecommend(RecommendBean.DataBean dataBean) {
        Log.i("qjb", "GetRecommentSuccess:成功了吗 ");
        ThirdPartyAuth.share(this, dataBean.getShare_title(), dataBean.getShare_content(),
                dataBean.getShare_url());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the super call, so the share SDK can finish a share that
        // returns through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.recommend_btn_share)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommend_btn_share:
                // Both storage permissions are requested together, and the presenter call runs
                // only inside the granted callback.
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};

                checkPermission(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        mPresenter.getRecommendInfo();
                    }
                }, R.string.permission_share_need, permissions);
                break;
        }
    }
}
