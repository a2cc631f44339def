/*
 * Handles the response to a payment request for PayMentPresenter and sends the returned charge
 * down a payment path chosen by the type given at construction.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.bean.PayBean

import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.apublic.presenter.view.PayView
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.PayUtil
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil

import rx.Observer

class PayObserver(private val presenter: PayMentPresenter,private val type:Int) : Observer<PayBean> {

     override fun onError(e: Throwable?) {
         presenter.mView.onError()
     }

     override fun onCompleted() {
         presenter.mView.onSucceed()
     }

     override fun onNext(t: PayBean?) {
         if (t!!.status==200){
             // Type 1 parses the charge JSON into a WXPayBean charge and hands it to
             // PayUtil.WxPay, and success is not reported from here.
             if (type==1){
                 val bean = JsonUtils.parseJsonToBean(t.data.charge, WXPayBean.DataBean.ChargeBean::class.java)
                 PayUtil.WxPay(bean, presenter.mView)
             }
             if (type==2){
                 // Type 2 passes the raw charge string to PayUtil.zhifubao. Only its paySuccess
                 // callback tells the view, while payFailure just shows a toast.
                 PayUtil.zhifubao(presenter.mView, t.data.charge, object : PayView {
                     override fun paySuccess() {
                         ToastSingleUtil.showShort(presenter.mView,"支付成功")
                         presenter.mView.paySuccess()
                     }

                     override fun payFailure() {
                         ToastSingleUtil.showShort(presenter.mView,"取消支付")
                     }
                 })
             }
             // Types 4 and 6 need no further payment step, so a 200 status counts as paid at once.
             // Any other type does nothing.
             if (type==4||type==6){
                 ToastSingleUtil.showShort(presenter.mView,"支付成功")
                 presenter.mView.paySuccess()
             }
         }
     }
 }
