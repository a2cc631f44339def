/*
 * Gives its implementer only the nested DataBean of an OrderBean.
 */
package cn.seldenor.yunda.driving.presenter.view

import cn.seldenor.yunda.driving.mode.bean.OrderBean

interface OrderDtailView {

    fun getOrderDetail(orderBean: OrderBean.DataBean)
}
