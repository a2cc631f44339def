/*
 * Extends BaseBean with a data object that pairs a user profile with a token string, a user_sig
 * string and an emergency contact count. Only the nested UserBean implements Serializable, so only
 * it can be put into an Intent or Bundle as a whole. The wrapping DataBean and its token cannot
 * travel that way.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 登录/用户信息
 */
public class UserEntry extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public UserBean user;
        /**
         * The token sits beside user, not inside it, so serializing a UserBean does not carry it.
         */
        public String token;
        public String user_sig;
        /**
         * An int count, 0 unless assigned.
         */
        public int emergency_contacts_num;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public String getUser_sig() {
            return user_sig;
        }

        public int getEmergency_contacts_num() {
            return emergency_contacts_num;
        }

        /**
         * Java serialization also writes the common_address list. Its elements must therefore be
         * serializable too, or writing the object throws NotSerializableException.
         */
        public static class UserBean implements Serializable {
            public int id;
            public String nickname;
            public String mobile_phone;
            public String avatar;
            public int gender;
            public int grade;
            /**
             * age is a String, while gender, grade and autonym are ints. Callers compare the int
             * fields numerically and compare age as text or after parsing it.
             */
            public String age;
            public String signature;
            public String hometown;
            public String hobby;
            public String profession;
            /**
             * Social account ids and nicknames are plain strings and stay null until assigned, as
             * Java leaves any object field.
             */
            public String wx_openid;
            public String wx_nickname;
            public String ali_userid;
            public String ali_nickname;
            public String real_name;
            public int autonym;
            public List<CommonAddressBean> common_address;

            public int getId() {
                return id;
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

            public int getGender() {
                return gender;
            }

            public int getGrade() {
                return grade;
            }

            public String getAge() {
                return age;
            }

            public String getSignature() {
                return signature;
            }

            public String getHometown() {
                return hometown;
            }

            public String getHobby() {
                return hobby;
            }

            public String getProfession() {
                return profession;
            }

            public String getWx_openid() {
                return wx_openid;
            }

            public String getWx_nickname() {
                return wx_nickname;
            }

            public String getAli_userid() {
                return ali_userid;
            }

            public String getAli_nickname() {
                return ali_nickname;
            }

            public String getReal_name() {
                return real_name;
            }

            public int getAutonym() {
                return autonym;
            }

            public List<CommonAddressBean> getCommon_address() {
                return common_address;
            }

        }

    }
}
