/*
 * Extends BaseBean with one order object, not a list: ids and status values as ints plus an origin
 * point. Callers read it through getData() and the plain getters.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 进行中的订单
 */
public class MyOrderBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int order_id;
        public int service_type;
        public int order_status;
        public int is_underway;
        public int is_friendshake;
        /**
         * Stays null until assigned, so a call to getOrigin().getLat() needs it set first.
         */
        public OriginBean origin;

        public int getOrder_id() {
            return order_id;
        }

        public int getService_type() {
            return service_type;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getIs_underway() {
            return is_underway;
        }

        public int getIs_friendshake() {
            return is_friendshake;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public static class OriginBean {
            public String lat;
            /**
             * Latitude and longitude are strings, so callers parse them before using them as
             * coordinates.
             */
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
