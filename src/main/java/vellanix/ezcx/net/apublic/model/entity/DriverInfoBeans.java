/*
 * Models the assigned-driver reply: data holds the driver's id, name, phone, avatar, car details,
 * score and position.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 司机信息
 */
public class DriverInfoBeans extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * driver_id defaults to 0 when the key is missing.
         */
        public int driver_id;
        public String nickname;
        public String mobile_phone;
        public String avatar;
        public String car_number;
        public String car_brand;
        public String car_color;
        /**
         * score is a string, so any numeric comparison needs parsing first.
         */
        public String score;
        /**
         * lat and lon are strings, as in CallCarBean, so numeric use needs parsing.
         */
        public String lat;
        public String lon;

        public int getDriver_id() {
            return driver_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getCar_brand() {
            return car_brand;
        }

        public String getCar_color() {
            return car_color;
        }

        public String getScore() {
            return score;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

    }
}
