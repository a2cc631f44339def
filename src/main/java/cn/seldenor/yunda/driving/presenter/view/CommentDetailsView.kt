/*
 * One-method interface through which an implementer is handed a DetailBean.
 */
package cn.seldenor.yunda.driving.presenter.view

import cn.seldenor.yunda.driving.mode.bean.DetailBean

interface CommentDetailsView {

    fun getCommentDetail(detailBean: DetailBean)
}
