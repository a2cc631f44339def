/*
 * Extends BaseBean with one data object that combines account totals, bank card details and a list
 * of account entries. Money values are strings throughout, while counts and ids are ints. Callers
 * reach everything through getData().
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 余额与收支明细
 */
public class TransactionRecordBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Amounts are strings, so convert them before arithmetic. BigDecimalUtil then keeps
         * decimal results exact enough that sub(1.1f, 0.2f) gives 0.9.
         */
        public String balance;
        public String put_balance;
        /**
         * Counts, unlike amounts, are ints and default to 0.
         */
        public int bank_card_num;
        public int coupon_num;
        public String accruing_amounts;
        public String bank_card_type;
        public int bank_card_id;
        public String bank_card;
        /**
         * Left null until assigned, as Java leaves any object field, so check it before iterating.
         */
        public List<AccountsBean> accounts;

        public String getBalance() {
            return balance;
        }

        public String getPut_balance() {
            return put_balance;
        }

        public int getBank_card_num() {
            return bank_card_num;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public String getAccruing_amounts() {
            return accruing_amounts;
        }

        public String getBank_card_type() {
            return bank_card_type;
        }

        public int getBank_card_id() {
            return bank_card_id;
        }

        public String getBank_card() {
            return bank_card;
        }

        public List<AccountsBean> getAccounts() {
            return accounts;
        }

        /**
         * One entry: type and state are int codes, amount is a string, created_at is a long time
         * value and order_sn is a string.
         */
        public static class AccountsBean {
            public String title;
            public long created_at;
            public int type;
            public int state;
            public String amount;
            public String details;
            public String order_sn;

            public String getTitle() {
                return title;
            }

            public long getCreated_at() {
                return created_at;
            }

            public int getType() {
                return type;
            }

            public int getState() {
                return state;
            }

            public String getAmount() {
                return amount;
            }

            public String getDetails() {
                return details;
            }

            public String getOrder_sn() {
                return order_sn;
            }

        }

    }
}
