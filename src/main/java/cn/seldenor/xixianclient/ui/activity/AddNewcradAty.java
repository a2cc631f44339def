/*
 * Activity form for binding a bank card. initData fills the cardholder from the saved user's real
 * name. The user types the card number, the lhh value, phone and verification code, picks the bank
 * from a fixed list in an OptionsPicker and the city through CityPicker. The send-code view passes
 * the phone to presenter.sendVerifyCode, and submit passes seven field texts to
 * presenter.bindCard. startCodeCountDown and onBindSuccess are public entry points for starting
 * the 60-second resend countdown and for closing the screen after a successful bind.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.presenter.AddNewcradPresenter;
import app.presenter.listener.CityPickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.utils.CityPicker;

import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;
import vellanix.ezcx.net.apublic.widget.picker.options.OptionsPicker;

public class AddNewcradAty extends BaseActivity<AddNewcradAty, AddNewcradPresenter> {
    @Bind(R.id.cardholder)
    TextView cardholder;
    @Bind(R.id.bankcardno)
    ClearEditText bankcardno;
    @Bind(R.id.bankcardlhh)
    ClearEditText bankcardlhh;
    @Bind(R.id.bankcardtype)
    TextView bankcardtype;
    @Bind(R.id.bankcardcity)
    TextView bankcardcity;
    @Bind(R.id.bankcardphone)
    ClearEditText bankcardphone;
    @Bind(R.id.bankcardselect)
    TextView bankcardselect;
    @Bind(R.id.bankcardcode)
    ClearEditText bankcardcode;
    @Bind(R.id.bankcardcommit)
    TextView bankcardcommit;
    @Bind(R.id.remark)
    TextView remark;
    /**
     * The running resend countdown; onDestroy cancels it and clears the field.
     */
    private VerifyCodeTimer codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addnewcard;
    }

    @Override
    protected void initData() {
        super.initData();
        // The cardholder name comes from the "user" preference rather than from typing.
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtil.get(this, "user");
        cardholder.setText(user.getReal_name());
    }

    @Override
    protected AddNewcradPresenter createModel() {
        return new AddNewcradPresenter();
    }

    public void startCodeCountDown() {
        // 60 000 ms in 1 000 ms steps, so the send-code view is disabled and counts down for one
        // minute before onFinish re-enables it.
        codeTimer = new VerifyCodeTimer(60 * 1000, 1000);
        codeTimer.start();
    }

    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the send-code view to a clickable state with the reset label and blue text.
         */
        public void onFinish() {
            bankcardselect.setText(AddNewcradAty.this.getString(R.string.reset_verification_code));
            bankcardselect.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
            bankcardselect.setClickable(true);
            bankcardselect.setEnabled(true);
        }

        public void onTick(long millisUntilFinished) {
            bankcardselect.setTextColor(Color.GRAY);
            bankcardselect.setClickable(false);
            bankcardselect.setEnabled(false);
            // Integer division drops the fraction, e.g. 42 500 ms left shows 42 followed by the
            // send_again text.
            bankcardselect.setText((millisUntilFinished / 1000) + AddNewcradAty.this.getString(R.string.send_again));
        }
    }

    public void onBindSuccess() {
        // Shows the success toast, then finish() closes the form.
        ToastUtil.show(getBaseContext(), getString(R.string.bindcardsuccess));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Joins three strings with line breaks and hands them to SpannableUtil together with a
        // one-element array holding the bind_card2 string.
        remark.setText(SpannableUtil.apply(this, 3, R.color.black, 20, getString(R.string.bind_card) + "\n" + getString(R.string.bind_card_1) + "\n" + getString(R.string.bind_card_3), new String[]{getString(R.string.bind_card2)}));
    }

    private void selectCity() {
        CityPicker.getInstance().show(this, new CityPickListener() {
            @Override
            public void onCityPicked(String province, String city, String area) {
                // Parts are joined with no separator, e.g. "A", "B" and "C" give "ABC".
                bankcardcity.setText(province + city + area);
            }
        });
    }

    @OnClick({R.id.bankcardselect, R.id.bankcardcommit, R.id.bankcardtype, R.id.bankcardcity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankcardselect:
                // The phone text is sent exactly as typed, with no check made here.
                presenter.sendVerifyCode(bankcardphone.getText().toString());
                break;
            case R.id.bankcardcommit:
                // All seven values are read as plain text and passed in this order, with no check
                // made here.
                String card = cardholder.getText().toString();
                String cardno = bankcardno.getText().toString();
                String banktype = bankcardtype.getText().toString();
                String code = bankcardcode.getText().toString();
                String phone = bankcardphone.getText().toString();
                String city = bankcardcity.getText().toString();
                String lhh = bankcardlhh.getText().toString();
                presenter.bindCard(card, cardno, banktype, code, phone, city, lhh);
                break;
            case R.id.bankcardtype:
                showBankTypePicker();
                break;
            case R.id.bankcardcity:
                selectCity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止倒计时
        if (null != codeTimer) {
            // Cancelling stops further onTick and onFinish calls from touching the form's views
            // after destruction.
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    ArrayList<String> bankTypes = null;
    private OptionsPicker<String> optionsPicker;

    /**
     * Returns the 18 bank names in a fixed order; the picker index maps straight to a position in
     * this list.
     */
    public ArrayList<String> loadBankTypes() {

        ArrayList<String> bankcardtype = new ArrayList<>();
        bankcardtype.add(getString(R.string.bankofchina));
        bankcardtype.add(getString(R.string.icbc));
        bankcardtype.add(getString(R.string.ccb));
        bankcardtype.add(getString(R.string.agriculturalbank));
        bankcardtype.add(getString(R.string.trafficbank));
        bankcardtype.add(getString(R.string.cmbc));
        bankcardtype.add(getString(R.string.ms_bank));
        bankcardtype.add(getString(R.string.pfbank));
        bankcardtype.add(getString(R.string.xybank));
        bankcardtype.add(getString(R.string.gdbank));
        bankcardtype.add(getString(R.string.shanghaibank));
        bankcardtype.add(getString(R.string.fzbank));
        bankcardtype.add(getString(R.string.shenzhenfzbank));
        bankcardtype.add(getString(R.string.hxbank));
        bankcardtype.add(getString(R.string.zxbank));

        bankcardtype.add(getString(R.string.hfbank));
        bankcardtype.add(getString(R.string.yzbank));
        bankcardtype.add(getString(R.string.beijingbank));
        return bankcardtype;
    }


    private void showBankTypePicker() {

        // The picker is built only on the first tap; later taps reuse it along with its list and
        // listener.
        if (optionsPicker == null) {

            optionsPicker = new OptionsPicker<>(this);

            bankTypes = new ArrayList<>();
            bankTypes = loadBankTypes();
            optionsPicker.setItems(bankTypes);

            optionsPicker.setCyclic(false);
            optionsPicker.setTitle(getString(R.string.choosebankcardtype));

            // The picker starts on the first bank in the list.
            optionsPicker.setSelection(0);
            //选项选中监听
            //这是一个带有三个选项的监听
            optionsPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only the first index is read, because the picker holds a single list.
                    bankcardtype.setText(bankTypes.get(options1));
                }
            });
        }
        optionsPicker.show();
    }
}
