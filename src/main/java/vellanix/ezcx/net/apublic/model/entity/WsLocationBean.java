/*
 * Public double coordinates plus city codes, with no getters and no BaseBean.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 当前定位（推送连接上报的位置）
 */
public class WsLocationBean {
    public double lat;
    public double lon;
    public String city;
    public String cityCode;
    public String adCode;
}
