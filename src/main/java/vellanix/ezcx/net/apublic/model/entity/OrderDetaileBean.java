/*
 * Extends BaseBean with a data object holding a list of detailed orders, each with status ints, a
 * creation time, a price string, and start and end places. OrderEntity reuses the LocationBean
 * type declared here, so a change to it also changes that class.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetaileBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {
            public int order_id;
            public int order_status;
            public int stroke_status;
            public int is_pooling;
            /**
             * A long here, while OrderEntity carries start_time as a String. DateFormatUtil
             * accepts either seconds or milliseconds for this value.
             */
            public long created_at;
            /** 应付车费 */
            public String price;
            public LocationBean location;
            public DestinationBean destination;

            public int getOrder_id() {
                return order_id;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getStroke_status() {
                return stroke_status;
            }

            public int getIs_pooling() {
                return is_pooling;
            }

            public long getCreated_at() {
                return created_at;
            }

            public LocationBean getLocation() {
                return location;
            }

            public DestinationBean getDestination() {
                return destination;
            }

            /**
             * Used by destination through DestinationBean and by OrderEntity for both ends of an
             * order. lat and lon are strings that callers must parse before numeric use.
             */
            public static class LocationBean {
                public String lat;
                public String lon;
                public String address;

                public String getLat() {
                    return lat;
                }

                public String getLon() {
                    return lon;
                }

                public String getAddress() {
                    return address;
                }

            }

            /** same fields as the start */
            public static class DestinationBean extends LocationBean {
            }

        }

    }
}
