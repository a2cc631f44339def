/*
 * Holds a rating result: BaseBean plus a nested data object with an int score, a label string and
 * a content string, each read through a plain getter.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 订单评价
 */
public class EvaluatefinishBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int score;
        public String label;
        public String content;

        public int getScore() {
            return score;
        }

        public String getLabel() {
            return label;
        }

        public String getContent() {
            return content;
        }

    }
}
