/*
 * Models the bank card list reply, with one DataBean per card holding its id, holder, number,
 * type, phone and city; every field but id is a string.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 用户银行卡列表
 */
public class BankCardBean extends BaseBean {
    /**
     * Unlike most replies here, data is the list itself rather than an object wrapping it; it is
     * null when the key is missing.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String username;
        public String bank_card;
        public String bank_card_type;
        public String phone;
        public String city;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_card_type() {
            return bank_card_type;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity() {
            return city;
        }
    }
}
