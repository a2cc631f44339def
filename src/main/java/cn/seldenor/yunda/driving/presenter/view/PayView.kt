/*
 * Two callbacks: getPayOrder passes one String, paySuccess carries no data.
 */
package cn.seldenor.yunda.driving.presenter.view

interface PayView {

    fun getPayOrder(change :String)

    fun paySuccess()

}
