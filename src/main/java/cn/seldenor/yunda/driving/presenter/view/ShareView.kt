/*
 * Single callback passing a link to its implementer as a String.
 */
package cn.seldenor.yunda.driving.presenter.view

interface ShareView {

    fun getShareLinked(linked: String)
}
