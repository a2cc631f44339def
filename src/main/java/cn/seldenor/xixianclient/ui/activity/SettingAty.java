/*
 * Runs the settings screen: it shows the app version, the chosen language and a vibration toggle,
 * and sends each settings-row tap either to another activity or to the SettingPresenter. Logout
 * and the agreement check go through the presenter (requestLogout, requestAgreement). logout and
 * showUpdateDialog are public and are not called from this class; logout clears the stored session
 * and local caches before restarting at a login or main screen. Language and vibration choices are
 * saved through SpUtil under "language" and "openShake" and read back in initView, so the picker
 * and initView must agree on what those keys hold.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import client.app.core.data.cache.LocalDataCache;
import client.app.core.data.cache.LocalListCache;
import client.app.core.presenter.SettingPresenter;

import butterknife.OnClick;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.config.AppConfig;
import vellanix.ezcx.net.apublic.model.entity.EventStopBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.utils.ActivityUtil;
import vellanix.ezcx.net.apublic.utils.AppInfoUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.DownloadUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.utils.LanguageUtil;

/**
 * 设置
 */
public class SettingAty extends BaseActivity<SettingAty, SettingPresenter> implements CompoundButton.OnCheckedChangeListener {

    private TextView tv_version_name;
    private TextView tvLanguage;
    /**
     * Built lazily on the first language tap and then reused, so its items and listener are set up
     * only once per activity.
     */
    vellanix.ezcx.net.apublic.widget.picker.options.OptionsPicker languagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.main_setting, "", false, 0, null);
        tv_version_name = findViewById(R.id.tv_version_name);
        tvLanguage = findViewById(R.id.tvLanguage);
        // The stored "language" value is a string resource id written by the picker, not a
        // language code; 0 means the user never picked one.
        int language = (Integer) SpUtil.get(this, "language", 0);
        int textId = R.string.languange_type1;
        // With no saved choice the label follows the current locale: a locale string of exactly
        // "zh_TW" shows languange_type2, and anything else, such as "zh_CN" or "en_US", shows
        // languange_type1.
        if(language==0){
            String locale = LanguageUtil.getLocale(this).toString();
            tvLanguage.setText( locale.equals("zh_TW")?R.string.languange_type2:textId);
        }else{
            // The saved int is passed here as a resource id, which works only because the picker
            // stores R.string ids.
            tvLanguage.setText(language);
        }

        tv_version_name.setText(AppInfoUtil.getVersionName(getApplicationContext()));
        CheckBox checkBox_shake = findViewById(R.id.cb_shake);
        // The checkbox is set before the listener is attached, so restoring the saved state does
        // not fire onCheckedChanged and rewrite the preference.
        checkBox_shake.setChecked((Boolean) SpUtil.get(this, "openShake", false));
        checkBox_shake.setOnCheckedChangeListener(this);
    }

    /**
     * 退出登录
     */
    public void logout() {
        ToastUtil.show(getBaseContext(), getString(R.string.login_out));
        // Each session key is overwritten with an empty or zero value rather than removed, so
        // later reads of "isLogin", "uid" and the profile strings get a logged-out value.
        SpUtil.put(getBaseContext(), "isLogin", false);
        SpUtil.put(getBaseContext(), "uid", 0);
        SpUtil.put(getBaseContext(), "sid", "");
        SpUtil.put(getBaseContext(), "nickname", "");
        SpUtil.put(getBaseContext(), "mobile_phone", "");
        SpUtil.put(getBaseContext(), "avator", "");
        // Posts EventStopBean on the default EventBus so subscribers elsewhere can react to the
        // logout before this screen navigates away.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventStopBean());
        AppConfig.isLogin = false;
        // The alias is removed using the stored "DeviceId", which this method leaves in place.
        App.getInstance().removeAlias((String) SpUtil.get(getBaseContext(), "DeviceId", ""));
        Log.i("SignOutSuccess", "SignOutSuccess: ");
        clearLocalData();
        // The first configured service type picks the landing screen: ridesharing goes to the
        // login activity resolved through Router, and any other value goes to MainActivity.
        // serviceTypes must hold at least one entry here.
        if (AppConfig.serviceTypes.get(0).equals(getString(R.string.ridesharing))) {
            Intent intent = (Intent) Router.navigate(this, "activity://app.LoginActivity");
            // NEW_TASK with CLEAR_TASK starts the target in a fresh task; finishAllExcept then
            // closes any activity still tracked by ActivityUtil apart from the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            ActivityUtil.finishAllExcept(new String[]{LoginActivity.class.getName()});
        } else {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            ActivityUtil.finishAllExcept(new String[]{MainActivity.class.getName()});
        }
    }

    /**
     * 清空本地数据
     */
    private void clearLocalData() {
        LocalDataCache.getInstance().set(null);
        LocalListCache.getInstance().clear();
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(final UpdateInfoBean.DataBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_hint))
                .setMessage(getString(R.string.find_new_version) + data.getVersion() + "\n" + data.getDescription());

        // When is_required is 1 the dialog offers only the update button and cannot be dismissed
        // with back or an outside tap; any other value adds a button that just closes it.
        if (data.getIs_required() == 1) { // 强制更新
            builder.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DownloadUtil.getInstance().download(getApplicationContext(), data.getUrl());
                }
            });
            builder.setCancelable(false);
        } else { // 非强制更新
            builder.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DownloadUtil.getInstance().download(getApplicationContext(), data.getUrl());
                }
            });
            builder.setNegativeButton(getString(R.string.temporarily_not_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * 添加震动
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.put(this, "openShake", isChecked);
    }

    @OnClick({R.id.setting_group_exit, R.id.setting_account_safety,
            R.id.setting_group_person_info, R.id.setting_group_reset_password,
            R.id.setting_emergency_contact_person, R.id.setting_group_send,
            R.id.setting_group_connection, R.id.setting_group_regulations,
            R.id.setting_group_agreement, R.id.setting_group_about,
            R.id.setting_language
    })
    public void onClick(View view) {
        // Cases that set targetClass break to the single openActivity call at the end; cases that
        // start something themselves return early.
        Class targetClass;
        switch (view.getId()) {
            case R.id.setting_group_exit:
                presenter.requestLogout();
                return;
            case R.id.setting_account_safety:
                targetClass = AccountSafetyActivity.class;
                break;
            case R.id.setting_group_person_info:
                // Personal info opens AboutAty with type 11 rather than a screen of its own.
                Intent intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 11);
                startActivity(intent);
                return;
            case R.id.setting_group_reset_password:
                targetClass = CommonAddressActivity.class;
                break;
            case R.id.setting_emergency_contact_person:
                targetClass = EmergencyContactActivity.class;
                break;
            case R.id.setting_group_send:
                targetClass = UserGuideActivity.class;
                break;
            case R.id.setting_group_connection:
                targetClass = FeedBackActivity.class;
                break;
            case R.id.setting_group_regulations:
                targetClass = LegalTermsActivity.class;
                break;
            case R.id.setting_group_agreement:
                // The agreement row sends the app's version code to the presenter instead of
                // opening a screen directly.
                presenter.requestAgreement(AppInfoUtil.getVersionCode(getApplicationContext()));
                return;
            case R.id.setting_group_about:
                targetClass = AboutUsActivity.class;
                break;
            case R.id.setting_language:
                showLanguagePicker();
                return;
            default:
                return;
        }
        openActivity(targetClass);
    }

    private void showLanguagePicker() {
        if(languagePicker == null) {
            languagePicker = new vellanix.ezcx.net.apublic.widget.picker.options.OptionsPicker<>(this);
            // labels and valueIds are parallel lists: index 0 is languange_type1 and index 1 is
            // languange_type2, and the picker's selected index reads from both.
            final List<String> labels = new ArrayList<>();
            final List<Integer> valueIds = new ArrayList<>();
            labels.add(getString(R.string.languange_type1));
            labels.add(getString(R.string.languange_type2));
            valueIds.add(R.string.languange_type1);
            valueIds.add(R.string.languange_type2);

            languagePicker.setItems(labels);
            languagePicker.setCyclic(false);
            languagePicker.setSelection(0);
            languagePicker.setTitle(getString(R.string.setting_language_type));
            languagePicker.setOnoptionsSelectListener(new vellanix.ezcx.net.apublic.widget.picker.options.OptionsPicker.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Picking index 1 stores R.string.languange_type2 under "language" and calls
                    // setLanguage with "zh" and "TW"; index 0 stores languange_type1 with "ZH".
                    SpUtil.put(SettingAty.this, "language", valueIds.get(options1));
                    LanguageUtil.setLanguage(SettingAty.this, "zh", options1==0?"ZH":"TW");
                    // All tracked activities are finished and the app restarts at SplashActivity,
                    // so every screen is rebuilt under the new locale.
                    ActivityUtil.finishAll();
                    startActivity(new Intent(SettingAty.this, SplashActivity.class));
                }
            });
        }
        languagePicker.show();

    }
}
