/*
 * Extends BaseBean with payment parameters nested three levels deep. data holds a type string and
 * a charge, charge holds datas, and datas holds the signed fields as strings. Callers reach them
 * through getData().getCharge().getDatas().
 */
package vellanix.ezcx.net.apublic.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WXPayBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String type;
        /**
         * charge, like datas, is null until assigned, so check each level before reaching the
         * fields.
         */
        public ChargeBean charge;

        public String getType() {
            return type;
        }

        public ChargeBean getCharge() {
            return charge;
        }

        public static class ChargeBean {
            public DatasBean datas;

            public DatasBean getDatas() {
                return datas;
            }

            public static class DatasBean {
                public String appid;
                public String partnerid;
                public String prepayid;
                public String noncestr;
                /**
                 * timestamp is held as a String, not a number.
                 */
                public String timestamp;
                /**
                 * Gson maps the JSON key package onto packageX, because package is a reserved word
                 * in Java and cannot name a field.
                 */
                @SerializedName("package")
                public String packageX;
                public String sign;

                public String getAppid() {
                    return appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getPackageX() {
                    return packageX;
                }

                public String getSign() {
                    return sign;
                }

            }

        }

    }
}
