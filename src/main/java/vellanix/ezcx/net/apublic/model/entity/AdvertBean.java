/*
 * Models the home-screen advert reply: beyond BaseBean's status and msg, data holds a coupon list
 * and an advert list. Fields are public and each getter returns its field, so reading either way
 * gives the same value. Any missing key leaves its field at the Java default.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 首页广告与优惠券
 */
public class AdvertBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list is null, not empty, when its key is missing from the reply.
         */
        public List<CouponDataBean> coupon_data;
        public List<AdDataBean> ad_data;

        public List<CouponDataBean> getCoupon_data() {
            return coupon_data;
        }

        public List<AdDataBean> getAd_data() {
            return ad_data;
        }

        public static class CouponDataBean {
            public int id;
            public String name;
            /**
             * value and limit stay strings, so any number formatting is done by whoever displays
             * them.
             */
            public String value;
            public String limit;
            public int type;
            /**
             * A missing state key reads as false.
             */
            public boolean state;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getLimit() {
                return limit;
            }

            public int getType() {
                return type;
            }

            public boolean isState() {
                return state;
            }

        }

        public static class AdDataBean {
            public String img;
            public String url;
            public String name;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

        }

    }
}
