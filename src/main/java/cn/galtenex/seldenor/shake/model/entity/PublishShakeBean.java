/*
 * Holds the parsed reply to a shake order: the base bean's common fields plus data, which carries
 * the new order id and an origin point whose latitude and longitude arrive as strings.
 */
package cn.galtenex.seldenor.shake.model.entity;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 摇一摇下单结果
 */
public class PublishShakeBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int order_id;
        public OriginBean origin;

        public int getOrder_id() {
            return order_id;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public static class OriginBean {
            public String lat;
            public String lon;

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

        }

    }
}
