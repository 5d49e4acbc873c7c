/*
 * Wraps one list of rows, each holding five strings read through getters. money and consume are
 * kept as text, so any arithmetic on them needs parsing and handling of unparsable values first.
 */
package garlavan.com.diandu.bean;

import java.util.List;

/**
 * 代理用户 / 提现记录 / 收益明细
 */
public class BindingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picture;
        private String name;
        private String dates;
        private String money;
        private String consume;

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public String getDates() {
            return dates;
        }

        public String getMoney() {
            return money;
        }

        public String getConsume() {
            return consume;
        }
    }
}
