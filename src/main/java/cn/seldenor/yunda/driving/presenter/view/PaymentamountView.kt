/*
 * One-method interface handing its implementer a whole PayMentBean.
 */
package cn.seldenor.yunda.driving.presenter.view

import cn.seldenor.yunda.driving.mode.bean.PayMentBean

interface PaymentamountView {

    fun getPayMentAmount(bean: PayMentBean)

}
