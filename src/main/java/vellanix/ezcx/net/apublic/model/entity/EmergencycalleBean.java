/*
 * Models the emergency number reply; data.emergency_calling holds the number as a string and is
 * null when the key is absent.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 紧急呼叫号码
 */
public class EmergencycalleBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String emergency_calling;

        public String getEmergency_calling() {
            return emergency_calling;
        }

    }
}
