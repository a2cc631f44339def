/*
 * Extends BaseBean with a data object listing orders in summary form: service and pooling ints, a
 * start time string, a seat count, a price string and two places. Both places use
 * OrderDetaileBean's LocationBean, so each record carries the same lat, lon and address strings as
 * the detail object.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 订单列表
 */
public class OrderEntity extends BaseBean {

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
            public int service_type;
            public int is_pooling;
            /**
             * A String here, not a long as in OrderDetaileBean. DateFormatUtil parses a numeric
             * string and returns any other text unchanged.
             */
            public String start_time;
            public int seat_num;
            public String price;
            public int order_status;
            public OrderDetaileBean.DataBean.OrdersBean.LocationBean location;
            /**
             * Typed as LocationBean, not DestinationBean, though both hold the same three fields.
             */
            public OrderDetaileBean.DataBean.OrdersBean.LocationBean destination;

            public int getOrder_id() {
                return order_id;
            }

            public int getService_type() {
                return service_type;
            }

            public int getIs_pooling() {
                return is_pooling;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getSeat_num() {
                return seat_num;
            }

            public String getPrice() {
                return price;
            }

            public int getOrder_status() {
                return order_status;
            }

            public OrderDetaileBean.DataBean.OrdersBean.LocationBean getLocation() {
                return location;
            }

            public OrderDetaileBean.DataBean.OrdersBean.LocationBean getDestination() {
                return destination;
            }

        }

    }
}
