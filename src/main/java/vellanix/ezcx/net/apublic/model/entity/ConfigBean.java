/*
 * Models the config reply: data carries host, port, password and prefix settings for two services.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 推送与缓存服务配置
 */
public class ConfigBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * wokerman_port is a String while redis_port is an int, so only the first needs parsing
         * before use.
         */
        public String wokerman_host;
        public String wokerman_port;
        public String redis_host;
        public int redis_port;
        public String redis_password;
        /**
         * redis_perfix is kept as spelled; a converter that binds by field name needs the key
         * spelled the same way.
         */
        public String redis_perfix;

        public String getWokerman_host() {
            return wokerman_host;
        }

        public String getWokerman_port() {
            return wokerman_port;
        }

        public String getRedis_host() {
            return redis_host;
        }

        public int getRedis_port() {
            return redis_port;
        }

        public String getRedis_password() {
            return redis_password;
        }

        public String getRedis_perfix() {
            return redis_perfix;
        }

    }
}
