/*
 * Models the emergency contact list reply; data.emergency_contact holds one entry per contact.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 紧急联系人列表
 */
public class EmergencyContactListBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<EmergencyContactBean> emergency_contact;

        public List<EmergencyContactBean> getEmergency_contact() {
            return emergency_contact;
        }

        public static class EmergencyContactBean {
            public int id;
            /**
             * Name and mobile are strings as received; addEmergencyContact sends the same pair as
             * the fields name and mobile.
             */
            public String contact_name;
            public String contact_mobile;
            /**
             * checked is an int rather than a boolean, so callers compare its value instead of
             * testing it as true or false.
             */
            public int checked;

            public int getId() {
                return id;
            }

            public String getContact_name() {
                return contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public int getChecked() {
                return checked;
            }

        }

    }
}
