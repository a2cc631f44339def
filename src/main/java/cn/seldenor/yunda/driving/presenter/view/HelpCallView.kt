/*
 * Single callback passing helpPhone to its implementer as a plain String.
 */
package cn.seldenor.yunda.driving.presenter.view

interface HelpCallView  {

    fun getHelpPhone(helpPhone : String)
}
