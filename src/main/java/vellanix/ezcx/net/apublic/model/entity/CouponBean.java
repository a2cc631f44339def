/*
 * Models the coupon list reply; data.my_coupon holds one MyCouponBean per coupon, with its name,
 * value, validity bounds, type and usage texts.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 我的优惠券
 */
public class CouponBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<MyCouponBean> my_coupon;

        public List<MyCouponBean> getMy_coupon() {
            return my_coupon;
        }

        public static class MyCouponBean {
            public int id;
            public String name;
            /**
             * start_at and end_at are longs, so values past the int range fit; no unit conversion
             * happens here.
             */
            public long start_at;
            public long end_at;
            /**
             * type and service_type are plain ints, and nothing in this class maps them to names.
             */
            public int type;
            /**
             * value, use_limit and use_date are strings, passed through as received.
             */
            public String value;
            public int service_type;
            public String use_limit;
            public String use_date;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getStart_at() {
                return start_at;
            }

            public long getEnd_at() {
                return end_at;
            }

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public int getService_type() {
                return service_type;
            }

            public String getUse_limit() {
                return use_limit;
            }

            public String getUse_date() {
                return use_date;
            }

        }

    }
}
