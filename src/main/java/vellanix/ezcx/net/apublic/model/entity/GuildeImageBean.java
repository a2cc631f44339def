/*
 * Extends BaseBean with a data object holding a single img string, read through
 * getData().getImg().
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 启动广告图
 */
public class GuildeImageBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String img;

        public String getImg() {
            return img;
        }

    }
}
