/*
 * Extends BaseBean with a data object of three strings used for sharing: a title, body text and a
 * URL, each exposed through a getter.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 推荐分享信息
 */
public class RecommendBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String share_title;
        public String share_content;
        public String share_url;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_url() {
            return share_url;
        }

    }
}
