/*
 * Models the app switch reply: data carries the encrypt state, a phone number, a customer service
 * site, several feature flags and a nested set of voice texts. Every flag is a String, so callers
 * compare text values rather than test booleans. The voice texts are grouped in PeopleVoiceBean.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 加密状态、客服与功能开关、语音播报
 */
public class EncryptBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * encrypt_state stays a string; any decision based on it is made by callers comparing its
         * text.
         */
        public String encrypt_state;
        public String phone;
        public String customer_service_site;
        /**
         * withdrawClose, set_tim and face_recognition are likewise strings, and each is null when
         * its key is missing.
         */
        public String withdrawClose;
        public String set_tim;
        public String face_recognition;
        /**
         * people_voice is a nested object that is null when its key is missing, so getters on it
         * need a null check first.
         */
        public PeopleVoiceBean people_voice;

        public String getEncrypt_state() {
            return encrypt_state;
        }

        public String getPhone() {
            return phone;
        }

        public String getCustomer_service_site() {
            return customer_service_site;
        }

        public String getWithdrawClose() {
            return withdrawClose;
        }

        public String getSet_tim() {
            return set_tim;
        }

        public String getFace_recognition() {
            return face_recognition;
        }

        public PeopleVoiceBean getPeople_voice() {
            return people_voice;
        }

        /**
         * Holds one string per event key, each returned unchanged by its getter; a missing key
         * leaves its field null.
         */
        public static class PeopleVoiceBean {
            public String confirm;
            public String receive;
            public String arrive;
            public String sfc_wait;
            public String sfc_appointment;
            public String sfc_ride;
            public String sfc_destination;
            public String sfc_start;
            public String sfc_trip;
            public String sfc_pay;
            public String remind_passenger_pay;
            public String passenger_money_arrive;

            public String getConfirm() {
                return confirm;
            }

            public String getReceive() {
                return receive;
            }

            public String getArrive() {
                return arrive;
            }

            public String getSfc_wait() {
                return sfc_wait;
            }

            public String getSfc_appointment() {
                return sfc_appointment;
            }

            public String getSfc_ride() {
                return sfc_ride;
            }

            public String getSfc_destination() {
                return sfc_destination;
            }

            public String getSfc_start() {
                return sfc_start;
            }

            public String getSfc_trip() {
                return sfc_trip;
            }

            public String getSfc_pay() {
                return sfc_pay;
            }

            public String getRemind_passenger_pay() {
                return remind_passenger_pay;
            }

            public String getPassenger_money_arrive() {
                return passenger_money_arrive;
            }

        }

    }
}
