/*
 * Shows a full-screen launch advert for four seconds and then routes the user onward. onCreate
 * loads the image from the "url" extra, or the bundled splash image when that extra is empty, and
 * starts SkipCountDownTimer. The timer's onTick updates the skip label. Either the timer's
 * onFinish or a tap on that label calls navigateAfterSplash, which picks the next screen from the
 * stored login flag and the first configured module. onDestroy cancels the timer so it cannot
 * navigate after the activity is gone.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;

import ezcx.seldenor.thirdlibrary.router.RouterUtil;

import vellanix.ezcx.net.apublic.app.config.AppConfig;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 启动广告界面
 */
public class AdvertActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created and started in onCreate, and cancelled by a skip tap or by onDestroy, so onFinish
     * fires at most once per screen.
     */
    private SkipCountDownTimer skipTimer;
    private TextView skipText;

    /**
     * A stored "isLogin" of true goes straight to MainActivity. Otherwise the stored session
     * values are reset and the push alias for the stored DeviceId is removed. The user then goes
     * to the routed login screen only when the first module equals the ridesharing string, and to
     * MainActivity in every other case. finish() keeps this screen off the back stack.
     */
    private void navigateAfterSplash() {
        Intent jumpIntent;
        if ((Boolean) SpUtil.get(this, "isLogin", false)) {
            jumpIntent = new Intent(AdvertActivity.this, MainActivity.class);
        } else {
            SpUtil.put(this, "isLogin", false);
            SpUtil.put(this, "user", "");
            SpUtil.put(this, "uid", 0);
            SpUtil.put(this, "token", "");
            App.getInstance().removeAlias((String) SpUtil.get(getBaseContext(), "DeviceId", ""));
            if (AppConfig.modules.get(0).equals(getString(R.string.ridesharing))) {
                jumpIntent = (Intent) RouterUtil.resolve(AdvertActivity.this, "activity://app.LoginActivity");
            } else {
                jumpIntent = new Intent(AdvertActivity.this, MainActivity.class);
            }
        }
        startActivity(jumpIntent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        //点击跳过之后，停止倒计时，直接跳转（只跳一次）
        if (isFinishing()) return;
        // Cancelling first stops onFinish from starting the next screen a second time.
        skipTimer.cancel();
        navigateAfterSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advert);

        ImageView imageView = findViewById(R.id.iv_advert);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = getIntent().getStringExtra("url");
        // Glide accepts either the resource id or the URL string. The mipmap placeholder shows
        // while the URL loads.
        DrawableTypeRequest<?> request = Glide.with(this)
                .load(TextUtils.isEmpty(url) ? Integer.valueOf(R.mipmap.splash) : url);
        request.placeholder(R.mipmap.splash);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // A maxLoopCount of 1 makes an animated advert play through once instead of looping.
        request.into(new GlideDrawableImageViewTarget(imageView, 1));
        skipText = findViewById(R.id.tx_time);
        skipText.setOnClickListener(this);
        //倒计时 单位是毫秒
        skipTimer = new SkipCountDownTimer(4000, 1000);
        skipTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            navigateAfterSplash();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3999 ms remaining is shown as "3s".
            skipText.setText(getString(R.string.skip) + " " + millisUntilFinished / 1000 + "s");
        }
    }
}
