/*
 * Wraps a list of entries, each holding one information string. setData and setInformation store
 * what they are given, including null.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class HelpBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String information;

        public String getInformation() {
            return information;
        }

        public void setInformation(String information) {
            this.information = information;
        }
    }
}
