/*
 * Single callback passing a price to its implementer as a String.
 */
package cn.seldenor.yunda.driving.presenter.view

interface PriceView {

    fun getPrice(price : String)
}
