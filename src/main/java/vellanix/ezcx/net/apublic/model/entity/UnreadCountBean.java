/*
 * Holds the unread message count a response carries under data.count; getData returns null until
 * data is set.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 未读消息数
 */
public class UnreadCountBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int count;

        public int getCount() {
            return count;
        }
    }
}
