/*
 * Launch screen that runs a chain of steps. On first launch a non-cancelable agreement dialog must
 * be accepted; declining finishes the activity, while agreeing saves the flag, initialises
 * third-party libraries and calls start. start checks authorization, then requests configuration
 * and encryption state and starts an update check with the installed version code. Presenter
 * callbacks continue from there: an optional update that is declined, or an error in onError,
 * leads to getCarType; getCarType and its error both lead to checkAdvert; toNext opens
 * MainActivity. dialogShown keeps start from stacking a second failure dialog.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.presenter.CheckVersionPresenter;
import cn.seldenor.xixianclient.presenter.GetConfigurationPresenter;
import cn.seldenor.xixianclient.presenter.view.ConfigView;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.utils.AppInfoUtil;
import vellanix.ezcx.net.apublic.utils.DownloadUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 启动页：首次启动先确认用户协议，然后校验授权，通过后依次加载配置、检查更新、车型和启动广告。
 */
public class SplashActivity extends BaseActivity<SplashActivity, CheckVersionPresenter> implements ConfigView {

    /**
     * Set by showDialog; start skips its own authorization-failure dialog when showDialog has
     * already run.
     */
    private boolean dialogShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected CheckVersionPresenter createPresenter() {
        return new CheckVersionPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to true, so a fresh install sees the dialog; after agreeing the flag is false
        // and later launches go straight to start.
        if ((boolean) SpUtil.get(this, "isFirstShowAgreement", true)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.splash_agreement_title)
                    .setMessage(R.string.splash_agreement_content)
                    .setCancelable(false)
                    .setPositiveButton(R.string.splash_agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is saved and App.initThirdParty runs only on this accept
                            // path; later launches take the else branch, which does not call it
                            // here.
                            SpUtil.put(SplashActivity.this, "isFirstShowAgreement", false);
                            App.initThirdParty();
                            start();
                        }
                    })
                    .setNegativeButton(R.string.splash_disagree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            start();
        }
    }

    private void start() {
        // 授权校验未通过时不再继续
        if (!presenter.checkAuthorizetion()) {
            if (!dialogShown) {
                showDialog(getString(R.string.splash_authorize_fail));
            }
            return;
        }
        // A new configuration presenter is made per call, and this activity is passed to it twice.
        GetConfigurationPresenter configPresenter = new GetConfigurationPresenter(this, this);
        configPresenter.getConfigInfo();
        configPresenter.getEncryptstate();
        // The update check receives the installed version code from AppInfoUtil.
        presenter.checkUpdateInfo(AppInfoUtil.getVersionCode(this));
    }

    /**
     * Configuration success needs no action here; the flow continues through the update-check
     * callbacks.
     */
    @Override
    public void getConfigSuccess() {
    }

    /**
     * Non-cancelable update prompt; "update now" only starts DownloadUtil with the given URL and
     * calls no further step of the launch chain.
     */
    public void onCheckUpdateInfoSuccess(final UpdateInfoBean.DataBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.find_new_version) + data.getVersion())
                .setMessage(data.getDescription())
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadUtil.getInstance().download(SplashActivity.this, data.getUrl());
                    }
                });
        // is_required == 1 means a forced update with no way to skip; any other value, for example
        // 0, adds the button that continues to getCarType.
        if (data.getIs_required() != 1) {
            builder.setNegativeButton(R.string.temporarily_not_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.getCarType();
                }
            });
        }
        builder.show();
    }

    /**
     * Stores the service id as a string, then moves on to the advert check.
     */
    public void getCarType(Object serviceID) {
        SpUtil.put(this, "serviceID", String.valueOf(serviceID));
        presenter.checkAdvert();
    }

    /**
     * A failed car-type load still proceeds to checkAdvert, so the launch continues without it.
     */
    public void getCarTypeError() {
        presenter.checkAdvert();
    }

    /**
     * Final step: opens MainActivity and finishes so back does not return to the splash screen.
     */
    public void toNext() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * An error reported here still moves the flow on to getCarType.
     */
    @Override
    public void onError() {
        presenter.getCarType();
    }

    /**
     * Posts the dialog to the UI thread so callers on any thread can use it; its only button
     * finishes the activity, so any dialog from here ends the launch.
     */
    @Override
    public void showDialog(final String message) {
        // Set before posting, so a later start sees it even if the dialog has not appeared yet.
        dialogShown = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(SplashActivity.this)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.core_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }
}
