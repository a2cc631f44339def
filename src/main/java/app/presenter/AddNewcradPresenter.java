/*
 * Gives the inherited card-binding presenter shorter method names. sendVerifyCode forwards to
 * ObtainVerificationCode, and bindCard passes all seven arguments in the same order to
 * RegisterPresener.
 */
package app.presenter;

import cn.seldenor.xixianclient.presenter.AddNewcardPresenter;

/**
 * 绑定银行卡（逻辑在 AddNewcardPresenter）
 */
public class AddNewcradPresenter extends AddNewcardPresenter {

    public void sendVerifyCode(String phone) {
        ObtainVerificationCode(phone);
    }

    public void bindCard(String username, String bankCard, String bankCardType, String verifyCode, String phone, String city, String bankName) {
        RegisterPresener(username, bankCard, bankCardType, verifyCode, phone, city, bankName);
    }
}
