/*
 * Sends the requests behind the trip screen of a car order: cancel, emergency number, driver
 * details, fare, payment, comments, sharing and a thank-you fee. Each reply goes back to the
 * WaitSpecializeCarActivity view. Every method except getEmergencyCall reads uid and token from
 * SPUtils, adds its own fields to a HashMap, and passes the matching SpecializeModel call to the
 * inherited observerListener with an anonymous rx Observer. A reply counts as successful only when
 * its status is 200. Methods that call mView.showLoading first close it through mView.onSucceed in
 * onCompleted or mView.onError in onError, while the three that skip showLoading leave onCompleted
 * empty.
 */
package vellanix.ezcx.net.specializecar.presenter

import android.text.TextUtils
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.apublic.utils.PayUtil
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.utils.UmengUtil
import vellanix.ezcx.net.specializecar.api.SpecializeModel
import vellanix.ezcx.net.specializecar.bean.DetailBean
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean
import vellanix.ezcx.net.specializecar.bean.PayMentBean
import vellanix.ezcx.net.specializecar.bean.ShareBean
import vellanix.ezcx.net.specializecar.ui.activity.WaitSpecializeCarActivity
import rx.Observer

/**
 * mView, inherited from BasePresenter, serves both as the Context for SPUtils and toasts and as
 * the receiver of every result.
 */
class TripDetailPresenter :BasePresenter<WaitSpecializeCarActivity>(){
    fun cancelOrder(order_id:Int){
        // uid and token come from SPUtils, with the given defaults used when nothing is stored,
        // and the request is sent either way.
        val map=HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        // This showLoading is balanced by onSucceed in onCompleted on a normal finish, or by
        // onError in onError.
        mView.showLoading()
        observerListener(SpecializeModel.getInstance().cancelOrder(map),mView,object :Observer<BaseBean>{

            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onNext(t: BaseBean?) {
                // On status 200 a toast reports the cancel and finish closes the activity; any
                // other status only shows a failure toast and leaves the screen open.
                if(t!!.status==200){
                    ToastSingleUtil.showShort(mView,"取消订单成功")
                    mView.finish()
                }else{
                    ToastSingleUtil.showShort(mView,"取消订单失败")
                }
            }

            override fun onCompleted() {
                // onCompleted runs after onNext, so onSucceed is still called after finish on a
                // successful cancel.
                mView.onSucceed()
            }
        })
    }
    /**
     * The model exposes emergencycall as a property, so no uid, token or order is sent and no
     * loading indicator is shown.
     */
    fun getEmergencyCall(){
        observerListener(SpecializeModel.getInstance().emergencycall,mView,object :Observer<EmergencycalleBean>{
            override fun onNext(t: EmergencycalleBean?) {
                // Replies with a status other than 200 are dropped silently; only a stream error
                // reaches onError, which shows a long toast instead of calling mView.onError.
                if(t!!.status==200){
                    mView.getHelpPhone(t.data.emergency_calling)
                }
            }

            override fun onError(e: Throwable) {
                ToastSingleUtil.showLong(mView,"获取紧急电话失败")
            }

            override fun onCompleted() {

            }
        })

    }

    /**
     * 获取司机信息
     */
    fun getdriverInfo(order_id: Int){
        val map=HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        // Runs without showLoading, so onCompleted has nothing to close; a reply whose status is
        // not 200 is ignored and the view gets no driver data.
        observerListener(SpecializeModel.getInstance().getdriverInfo(map),mView,object :Observer<DriverInfosBean>{
            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onNext(t: DriverInfosBean?) {
                if(t!!.status==200){
                    mView.getDrivingInfo(t.data)
                }
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * 获取支付金额
     */
    fun getPayMentAmount(order_id: Int,coupon_id:Int){
        val map=HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        map.put("coupon_id",coupon_id)
        // The whole PayMentBean, not only its data, is passed to mView.getPayMentAmount on status
        // 200; other statuses are ignored.
        observerListener(SpecializeModel.getInstance().getPayMentAmount(map),mView,object :Observer<PayMentBean>{
            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onNext(t: PayMentBean?) {
                if(t!!.status==200){
                    mView.getPayMentAmount(t)
                }
            }

            override fun onCompleted() {

            }
        })
    }
    /**
     * pay_type is sent under the key "pay_code" and couponsId under "coupon_id"; Wxpay builds the
     * same map.
     */
    fun pay(order_id:Int,pay_type:Int,couponsId:Int){
        mView.showLoading()
        val map=HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        map.put("pay_code",pay_type)
        map.put("coupon_id",couponsId)
        observerListener(SpecializeModel.getInstance().pay(map),mView,object: Observer<AliPayBean> {
            override fun onNext(t: AliPayBean?) {
                if(t!!.status==200){
                    // data.type picks the outcome: "1" hands data.charge to mView.getPayOrder, and
                    // "0" calls paySuccess with no charge. Any other value, like a non-200 status,
                    // leaves the view with only the onSucceed from onCompleted.
                    if(t.data.type=="1"){
                        mView.getPayOrder(t.data.charge)
                    }else if(t.data.type=="0"){
                        mView.paySuccess()
                    }
                }
            }

            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }
        })

    }

    /**
     * 微信支付
     */
    fun Wxpay(order_id: Int,pay_type: Int,couponsId: Int){
        val map=HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        map.put("pay_code",pay_type)
        map.put("coupon_id",couponsId)
        mView.showLoading()
        // Same map and branching as pay, but the reply is a WXPayBean, and for type "1" the charge
        // goes to PayUtil.WxPay with the activity rather than to a view method.
        observerListener(SpecializeModel.getInstance().Wxpay(map),mView,object : Observer<WXPayBean> {
            override fun onNext(t: WXPayBean?) {
                if(t!!.status==200){
                    if(t.data.type=="1"){
                        PayUtil.WxPay(t.data.charge,mView)
                    }else if(t.data.type=="0"){
                        mView.paySuccess()
                    }
                }
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable) {
                mView.onError()
            }

        })

    }

    /**
     * 获取评论详情
     */
    fun commentDetails(order_id: Int){
        val map= HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        // is_driver is fixed at 0 here and again in subCommit.
        map.put("is_driver", 0)
        mView.showLoading()
        observerListener(SpecializeModel.getInstance().commentDetails(map),mView,object :Observer<DetailBean>{

            override fun onNext(t: DetailBean?) {
                if(t!!.status==200){
                    // The full DetailBean is handed to the view on status 200; any other status
                    // shows a long failure toast instead.
                    mView.getCommentDetail(t)
                }else{
                    ToastSingleUtil.showLong(mView,"获取评价信息失败")
                }
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable) {
                mView.onError()
            }

        })
    }

    /**
     * 调起分享面板
     */
    fun getsharelink(order_id: Int){
        val map= HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        mView.showLoading()
        observerListener(SpecializeModel.getInstance().sharelink(map),mView,object :Observer<ShareBean>{
            override fun onNext(t: ShareBean?) {
                if(t!!.status==200){
                    // Only data.url comes from the reply; the share title and description are
                    // fixed strings passed to UmengUtil.sharePlane3 together with the activity.
                    UmengUtil.sharePlane3(mView,"我正在使用乐途专车", "点击可查看行程状态", t.data.url)
                }else{
                    ToastSingleUtil.showLong(mView,"获取行程信息失败")
                }
            }

            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

        })
    }

    /**
     * 添加感谢费
     */
    fun addThankFee(thank_fee: String,order_id: Int){
        val map= HashMap<String,Any>()
        // thank_fee is sent as the String the caller gave; it is not parsed or checked here.
        map.put("thank_fee",thank_fee)
        map.put("order_id",order_id)
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        mView.showLoading()
        observerListener(SpecializeModel.getInstance().addThankFee(map),mView,object :Observer<BaseBean>{
            override fun onNext(t: BaseBean?) {
                if(t!!.status==200){
                    // addThanksSuccess is called only on status 200; other statuses show a long
                    // failure toast, and onSucceed follows in both cases.
                    mView.addThanksSuccess()
                }else{
                    ToastSingleUtil.showLong(mView,"添加小费失败")
                }
            }

            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

        })
    }

    /**
    * 提交评论
    * */
    fun subCommit(order_id:Int,rank:Int,label:String,content:String){
        val map= HashMap<String,Any>()
        map.put("uid",SPUtils.get(mView,"uid",0))
        map.put("token",SPUtils.get(mView,"token",""))
        map.put("order_id",order_id)
        map.put("rank",rank)
        // TextUtils.isEmpty is true for both null and an empty string, so a missing content or
        // label is left out of the map rather than sent blank.
        if(!TextUtils.isEmpty(content)){
            map.put("content",content)
        }
        if(!TextUtils.isEmpty(label)){
            map.put("label",label)
        }
        map.put("is_driver", 0)
        mView.showLoading()
        observerListener(SpecializeModel.getInstance().subComment(map),mView,object :Observer<BaseBean>{
            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable) {
                mView.onError()
            }

            override fun onNext(t: BaseBean?) {
                // A null reply skips both toasts and subSuccess, while onCompleted still calls
                // onSucceed to close the loading state.
                if(t!=null){
                    if(t.status==200){
                        ToastSingleUtil.showShort(mView,"评价成功")
                        mView.subSuccess()
                    }else{
                        ToastSingleUtil.showShort(mView,"提交评价失败")
                    }
                }
            }

        })
    }
}
