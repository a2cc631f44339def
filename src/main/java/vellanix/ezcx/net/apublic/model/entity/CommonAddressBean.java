/*
 * Holds one saved address and is Serializable, so unlike the reply classes here an instance can go
 * through Java serialization. lat and lon are strings even though setCommonAddress sends doubles.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.io.Serializable;

/**
 * 常用地址
 */
public class CommonAddressBean implements Serializable {

    public int type;
    public String address;
    public String lat;
    public String lon;
    public String adCode;

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAdCode() {
        return adCode;
    }
}
