/*
 * Profile summary screen showing avatar, nickname and phone read from SpUtil preferences, with the
 * info row opening the profile-editing screen through Router. The fields are filled in onResume
 * rather than initView, so values saved elsewhere appear each time the screen comes back to the
 * front.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.presenter.UpdateInformationPresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.transform.CircleTransform;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 个人中心
 */
public class PersonalCenterAty extends BaseActivity<PersonalCenterAty, UpdateInformationPresenter> {
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected UpdateInformationPresenter createPresenter() {
        return new UpdateInformationPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_personal_center, "", false, 0, null);
        ivAvatar = findViewById(R.id.iv_center_avatar);
        tvNickname = findViewById(R.id.tv_center_nickname);
        tvPhone = findViewById(R.id.tv_center_phone);
        findViewById(R.id.ll_center_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity((Intent) Router.navigate(PersonalCenterAty.this, "activity://app.PersonnalMessageAty"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 资料页保存后回到这里时重新显示
        tvNickname.setText((String) SpUtil.get(this, "nickname", ""));
        tvPhone.setText((String) SpUtil.get(this, "mobile_phone", ""));
        // The avatar value is loaded as an Object, hence the DrawableRequestBuilder<Object> type;
        // the key "avator" must match whatever writes it.
        DrawableRequestBuilder<Object> builder = Glide.with(this).load(SpUtil.get(this, "avator", ""));
        // The circle transform is set on the builder before into(), which is the call that starts
        // the load.
        builder.transform(new CircleTransform(this));
        builder.into(ivAvatar);
    }
}
