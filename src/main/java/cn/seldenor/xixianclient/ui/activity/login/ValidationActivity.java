/*
 * Runs a slider captcha before a verification code is sent for a phone number. initView loads a
 * bundled image into SwipeCaptchaView and links a SeekBar to it. Dragging sets the captcha's swipe
 * value, and releasing triggers matchCaptcha. A failed swipe resets the puzzle, and a successful
 * one asks the presenter for a code whose type depends on the status extra. navigateByStatus opens
 * CodeLoginActivity with a state derived from the same status and finishes this screen.
 */
package cn.seldenor.xixianclient.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import app.mvp.login.presenter.ValidationPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.SwipeCaptchaView;

public class ValidationActivity extends BaseActivity<ValidationActivity, ValidationPresenter> implements
        SwipeCaptchaView.SwipeCaptchaListener, SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private SwipeCaptchaView captchaView;
    /**
     * Read from the intent with 0 as the default; it picks both the code type to send and the
     * state passed to CodeLoginActivity.
     */
    private int status;
    private String phone;

    private void jumpToCodeLogin(int status) {
        Intent mIntent = new Intent(ValidationActivity.this, CodeLoginActivity.class);
        // Forwards the pending result so that CodeLoginActivity answers this screen's caller, and
        // this screen finishes right after. The value goes under the key state, not status.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        mIntent.putExtra("phone", phone);
        mIntent.putExtra("state", status);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_validation;
    }

    @Override
    protected ValidationPresenter createPresenter() {
        return new ValidationPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        status = getIntent().getIntExtra("status", 0);
        phone = getIntent().getStringExtra("phone");
        captchaView = findViewById(R.id.swipecapt);
        seekBar = findViewById(R.id.seekbar);
        captchaView.setSwipeCaptchaListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this)
                .load(R.mipmap.yzm)
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Sets the bitmap and builds the captcha 100 ms after Glide delivers it;
                // createCaptcha runs only once the image is in the view.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        captchaView.setImageBitmap(resource);
                        captchaView.createCaptcha();
                    }
                }, 100);
            }
        });
    }

    public void sendVerifyCode() {
        // Status 7 sends code type 5; every other status, including the 1 sent by the password
        // login screen, sends type 3.
        if (status == 7) {
            presenter.sendCode(phone, 5);
        } else {
            presenter.sendCode(phone, 3);
        }
    }

    public void navigateByStatus() {
        // Maps status 7 to state 0 and 137 to state 1; anything else, such as 1 or the default 0,
        // maps to state 2.
        switch (status) {
            case 7:
                jumpToCodeLogin(0);
                break;
            case 137:
                jumpToCodeLogin(1);
                break;
            default:
                jumpToCodeLogin(2);
                break;
        }
    }

    @Override
    public void onSwipeFail(SwipeCaptchaView slideCaptchaView) {
        Toast.makeText(ValidationActivity.this, R.string.validation_fail, Toast.LENGTH_SHORT).show();
        // Resets the captcha and returns the bar to 0, so the next drag starts from the left.
        slideCaptchaView.resetCaptcha();
        seekBar.setProgress(0);
    }

    @Override
    public void onSwipeSuccess(SwipeCaptchaView slideCaptchaView) {
        // A successful swipe only requests the code here and does not navigate.
        sendVerifyCode();
    }

    /**
     * 设置全屏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed straight through as the swipe value, on the scale set in
        // onStartTrackingTouch.
        captchaView.setCurrentSwipeValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // At the start of each drag, sets the bar's maximum to the captcha's swipe range, so
        // progress and swipe value share one scale.
        this.seekBar.setMax(captchaView.getMaxSwipeValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb checks the current position against the captcha.
        captchaView.matchCaptcha();
    }
}
