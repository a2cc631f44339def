/*
 * Hands its implementer only the nested DataBean of a DrivingInfoBean.
 */
package cn.seldenor.yunda.driving.presenter.view

import cn.seldenor.yunda.driving.mode.bean.DrivingInfoBean

interface DrivingInfoView {

    fun getDrivingInfo(data: DrivingInfoBean.DataBean)

}
