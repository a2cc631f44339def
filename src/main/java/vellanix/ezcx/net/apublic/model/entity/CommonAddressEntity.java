/*
 * Models the saved-address list reply; data.common_address holds CommonAddressBean items and is
 * null when the key is absent.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 常用地址列表
 */
public class CommonAddressEntity extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<CommonAddressBean> common_address;

        public List<CommonAddressBean> getCommon_address() {
            return common_address;
        }

    }
}
