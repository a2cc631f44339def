/*
 * WaitAnswerPresenter.pay reads this reply and treats any type other than "0" as an Alipay charge.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 支付应答：type "0" 已付清，"1" 需付款（charge 为支付宝订单串）
 */
public class PayOrderBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String type;
        public String charge;
    }
}
