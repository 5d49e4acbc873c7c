/*
 * Wraps a list of entries pairing an int id with a labelName string, each with a getter and
 * setter. The id stays 0 when unset, and setData keeps the caller's list reference.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class FrgmttypeBean {
    private List<DataBean> data;
    public static class DataBean {
        private int id;
        private String labelName;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public String getLabelName() {
            return labelName;
        }
        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
