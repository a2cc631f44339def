/*
 * Immutable wrapper around one string: the constructor sets it and only a getter reads it.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 推送消息（WebSocket 收到的文本）
 */
public class EventData {

    private String data;

    public EventData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
