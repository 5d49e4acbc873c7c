/*
 * Read-only holder for a payment-order reply. The nested DataBean keeps seven String values and
 * offers getters only, so unless something fills them reflectively, data and every field stay
 * null.
 */
package garlavan.com.diandu.bean;

/**
 * 微信支付下单
 */
public class WXBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Snake-case names such as out_trade_no and mch_id are kept as they are, and no name
         * mapping is declared for them.
         */
        private String out_trade_no;
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        private String timeStamp;
        private String sign;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
