/*
 * Mutable list of DataBean rows, each with a picture string, a name and an int integral.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class RanKingBean {
    /**
     * The list keeps whatever order it was given; nothing here sorts it by integral or any other
     * field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String picture;
        private String name;
        private int integral;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
