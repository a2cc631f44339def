/*
 * Extends BaseBean with a data object that carries a list of message records, which callers reach
 * through getData().getMessages(). Fields are public, and each getter just returns its field.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 消息通知列表
 */
public class MessagessBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<MessageBean> messages;

        public List<MessageBean> getMessages() {
            return messages;
        }

        public static class MessageBean {
            public int id;
            public int type;
            public String title;
            public String content;
            /**
             * A long, unlike the int fields. DateFormatUtil accepts a Number in either seconds or
             * milliseconds, so this value can be passed to it directly.
             */
            public long created_at;
            public int is_read;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreated_at() {
                return created_at;
            }

            public int getIs_read() {
                return is_read;
            }

        }

    }
}
