/*
 * Holds a list of rows with two string fields each, and with getters only the values are set only
 * through reflection.
 */
package garlavan.com.diandu.bean;

import java.util.List;

/**
 * 充值记录
 */
public class CzjlBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String currency;
        private String ip;

        public String getCurrency() {
            return currency;
        }

        public String getIp() {
            return ip;
        }
    }
}
