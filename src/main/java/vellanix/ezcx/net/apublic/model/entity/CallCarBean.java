/*
 * Models the order-placement reply: data carries the new order's id and state plus its start and
 * end points.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 下单结果
 */
public class CallCarBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An absent key leaves order_id at 0, so a 0 here cannot be told apart from a missing id.
         */
        public int order_id;
        public int state;
        /**
         * All four coordinates are strings and must be parsed before numeric use.
         */
        public String startLat;
        public String startLon;
        public String endLat;
        public String endLon;
        public String endAddress;

        public int getOrder_id() {
            return order_id;
        }

        public int getState() {
            return state;
        }

        public String getStartLat() {
            return startLat;
        }

        public String getStartLon() {
            return startLon;
        }

        public String getEndLat() {
            return endLat;
        }

        public String getEndLon() {
            return endLon;
        }

        public String getEndAddress() {
            return endAddress;
        }

    }
}
