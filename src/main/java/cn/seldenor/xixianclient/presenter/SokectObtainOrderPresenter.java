package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.service.WebSocketService;

import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 抢单
 */

public class SokectObtainOrderPresenter extends BasePresenter<WebSocketService> {

}
