/*
 * Sends the trip-detail screen's order actions to the server through TaxiModel: cancelling, driver
 * details, fare amount, Alipay-style and WeChat payment, emergency number, share link, comment
 * reading and posting, and thank fees. Each order request builds a HashMap with uid and token read
 * from SPUtils (defaulting to 0 and "") plus its own fields, then routes the typed reply to a
 * WaitTaxiActivity callback. cancelOrder subscribes directly and adds the subscription to
 * compositeSubscription; the other methods pass their Observer to observerListener. Only status
 * 200 is acted on; other statuses are ignored, except in cancelOrder, which shows a failure toast.
 */
package cn.seldenor.taxi.presenter

import android.text.TextUtils

import cn.seldenor.taxi.model.TaxiModel
import cn.seldenor.taxi.model.bean.DetailBean
import cn.seldenor.taxi.model.bean.DriverInfosBean
import cn.seldenor.taxi.model.bean.PayMentBean
import cn.seldenor.taxi.model.bean.ShareBean
import cn.seldenor.taxi.ui.activity.WaitTaxiActivity

import java.util.HashMap

import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer
import vellanix.ezcx.net.apublic.model.entity.AliPayBean
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean
import vellanix.ezcx.net.apublic.model.entity.WXPayBean
import vellanix.ezcx.net.apublic.utils.PayUtil
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil
import vellanix.ezcx.net.apublic.utils.UmengUtil

import rx.Observer

class TripDetailPresenter : BasePresenter<WaitTaxiActivity>() {
    //取消订单
    fun cancelOrder(order_id: Int) {
        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        mView.showLoading()
        // Unlike the other requests, this one composes SchedulerMapTransformer with the view
        // itself and keeps the subscription in compositeSubscription.
        compositeSubscription.add(TaxiModel
                .getInstance()
                .cancelOrder_1(map)
                .compose(SchedulerMapTransformer(mView))
                .subscribe(object : Observer<BaseBean> {
                    override fun onNext(t: BaseBean?) {
                        // The non-null assertion throws if the reply is null; a non-200 status
                        // only toasts failure and leaves the activity open.
                        if (t!!.status == 200) {
                            ToastSingleUtil.showLong(mView, "取消订单成功")
                            // The activity is finished here, inside onNext, before onCompleted
                            // calls onSucceed on it.
                            mView.finish()
                        } else {
                            ToastSingleUtil.showLong(mView, "取消订单失败")
                        }
                    }

                    override fun onCompleted() {

                        // This runs on completion whatever the status, so onSucceed follows the
                        // failure toast too.
                        mView.onSucceed()
                    }

                    override fun onError(e: Throwable?) {
                        mView.onError()
                    }
                })
        )
    }

    //司机信息
    fun getdriverInfo(order_id: Int) {
        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        // No showLoading is called and onCompleted is empty, so the view hears back only through
        // getDrivingInfo or onError.
        observerListener(TaxiModel.getInstance().getdriverInfo(map), mView, object : Observer<DriverInfosBean> {
            override fun onNext(t: DriverInfosBean?) {
                if (t!!.status == 200) {
                    mView.getDrivingInfo(t.data)
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }
        })
    }


    // @params order_id:订单id , coupon_id:优惠卷id
    fun getPayMentAmount(order_id: Int, coupon_id: Int) {
        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        map.put("coupon_id", coupon_id)
        observerListener(TaxiModel.getInstance().getPayMentAmount(map), mView, object : Observer<PayMentBean> {
            // A failure reaches the view through onError, as in the other requests here.
            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onNext(t: PayMentBean?) {
                // A null reply is checked instead of asserted, so null or non-200 replies simply
                // do nothing.
                if (t != null) {
                    if (t.status == 200) {
                        // The whole PayMentBean is passed on, not only its data part.
                        mView.getPayMentAmount(t)
                    }
                }
            }

            override fun onCompleted() {

            }
        })
    }

    //支付
    fun pay(order_id: Int, pay_type: Int, couponsId: Int) {
        mView.showLoading()
        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        // The payment type is sent under the key pay_code; Wxpay uses the same keys and values.
        map.put("pay_code", pay_type)
        map.put("coupon_id", couponsId)
        observerListener(TaxiModel.getInstance().pay(map), mView, object : Observer<AliPayBean> {
            override fun onNext(t: AliPayBean?) {
                if (t != null) {
                    if (t.status == 200) {
                        // With status 200, type "1" hands data.charge to getPayOrder and type "0"
                        // calls paySuccess with no charge; any other type does nothing. Example: a
                        // 200 reply with type "0" gives paySuccess, then onSucceed from
                        // onCompleted.
                        if (t.data.type == "1") {
                            mView.getPayOrder(t.data.charge)
                        } else if (t.data.type == "0") {
                            mView.paySuccess()
                        }
                    }
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                // Called on every completed request, including ones whose status was not 200.
                mView.onSucceed()
            }
        })
    }

    //微信支付
    fun Wxpay(order_id: Int, pay_type: Int, couponsId: Int) {
        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        map.put("pay_code", pay_type)
        map.put("coupon_id", couponsId)
        mView.showLoading()
        observerListener(TaxiModel.getInstance().Wxpay(map), mView, object : Observer<WXPayBean> {
            override fun onNext(t: WXPayBean?) {
                if (t != null) {
                    if (t.status == 200) {
                        if (t.data.type == "1") {
                            // For type "1" the charge goes to PayUtil.WxPay along with the
                            // activity, instead of back to the view as in pay.
                            PayUtil.WxPay(t.data.charge, mView)
                        } else if (t.data.type == "0") {
                            mView.paySuccess()
                        }
                    }
                }
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }
        })
    }

    //获取紧急电话
    fun getEmergencyCall() {
        // This request sends no uid, token or order id, shows no loading state, and reports
        // failure with a toast rather than onError.
        observerListener(TaxiModel.getInstance().getEmergencycall(), mView, object : Observer<EmergencycalleBean> {
            override fun onNext(t: EmergencycalleBean?) {
                if (t!!.status == 200) {
                    // Only the emergency_calling field of the reply's data reaches the view.
                    mView.getHelpPhone(t.data.emergency_calling)

                }

            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                ToastSingleUtil.showLong(mView, "获取紧急电话失败")
            }
        })
    }

    //分享链接
    fun getsharelink(order_id: Int) {

        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        mView.showLoading()
        observerListener(TaxiModel.getInstance().sharelink(map), mView, object : Observer<ShareBean> {
            override fun onNext(t: ShareBean?) {
                if (t!!.status == 200) {
                    // The share uses a fixed title and description; only the url comes from the
                    // server reply.
                    UmengUtil.sharePlane3(mView, "我正在使用蓝鲸约车出租车", "点击可查看行程状态", t.data.url)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }
        })

    }

    //评论详情
    fun commentDetails(order_id: Int) {

        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        // is_driver is fixed at 0 both when reading comments here and when posting them in
        // subCommit.
        map.put("is_driver", 0)
        mView.showLoading()
        observerListener(TaxiModel.getInstance().commentDetails(map), mView, object : Observer<DetailBean> {
            override fun onNext(t: DetailBean?) {
                if (t!!.status == 200) {
                    mView.getCommentDetail(t)
                }
            }

            override fun onCompleted() {
                mView.onSucceed()
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }
        })
    }

    //评论
    fun subCommit(order_id: Int, rank: Int, label: String, content: String) {
        val map = HashMap<String, Any>()
        map.put("uid", SPUtils.get(mView, "uid", 0))
        map.put("token", SPUtils.get(mView, "token", ""))
        map.put("order_id", order_id)
        map.put("rank", rank)
        // content and label are added only when non-empty (TextUtils.isEmpty treats null and ""
        // alike), so blank fields are left out of the request rather than sent as "". Example:
        // rank 5, label "", content "good" sends uid, token, order_id, rank, content and
        // is_driver.
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content)
        }
        if (!TextUtils.isEmpty(label)) {
            map.put("label", label)
        }
        map.put("is_driver", 0)
        mView.showLoading()
        observerListener(TaxiModel.getInstance().subComment(map), mView, object : Observer<BaseBean> {
            override fun onCompleted() {
                mView.onSucceed()

            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onNext(t: BaseBean?) {
                if (t!!.status == 200) {
                    // A success toast and subSuccess happen only on status 200; other statuses
                    // show nothing before onSucceed.
                    ToastSingleUtil.showLong(mView, "评价成功")
                    mView.subSuccess()
                }
            }
        })
    }

    //添加用户感谢费
    fun addThankFee(thank_fee: String, order_id: Int) {
        val map = HashMap<String, Any>()
        // The fee is forwarded as the string given, without parsing or range checks; the index
        // syntax here stores entries the same way put does above.
        map["thank_fee"] = thank_fee
        map["order_id"] = order_id
        map["uid"] = SPUtils.get(mView, "uid", 0)
        map["token"] = SPUtils.get(mView, "token", "")
        mView.showLoading()
        observerListener(TaxiModel.getInstance().addThankFee(map), mView, object : Observer<BaseBean> {
            override fun onNext(t: BaseBean?) {
                if (t!!.status == 200) {
                    // Non-200 replies produce no message, though onCompleted still calls
                    // onSucceed.
                    mView.addThanksSuccess()
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onCompleted() {
                mView.onSucceed()
            }
        })
    }

}
