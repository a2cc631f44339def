package vellanix.ezcx.net.apublic.model.entity;

/**
 * 推送连接出错
 */
public class EventError {
}
