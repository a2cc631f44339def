/*
 * Models the service-type reply; data holds one serviceID string, which is null when the key is
 * absent.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 服务类型
 */
public class CarType_2Bean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String serviceID;

        public String getServiceID() {
            return serviceID;
        }

    }
}
