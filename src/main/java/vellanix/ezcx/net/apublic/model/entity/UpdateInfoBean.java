/*
 * Carries a version-update response: under data, the version string, description, download url and
 * an int is_required flag, each returned by its getter exactly as stored.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 版本更新
 */
public class UpdateInfoBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String version;
        public String description;
        public int is_required;
        public String url;

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public int getIs_required() {
            return is_required;
        }

        public String getUrl() {
            return url;
        }

    }
}
