package vellanix.ezcx.net.apublic.model.entity;

/**
 * 退出登录时停止推送
 */
public class EventStopBean {
}
