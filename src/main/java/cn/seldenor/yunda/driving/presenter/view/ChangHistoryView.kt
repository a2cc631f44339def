/*
 * One-method interface through which an implementer receives a HistoryBean.
 */
package cn.seldenor.yunda.driving.presenter.view

import cn.seldenor.yunda.driving.mode.bean.HistoryBean

interface ChangHistoryView {

    fun getHistory(bean: HistoryBean)
}
