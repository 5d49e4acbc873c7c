/*
 * Holds a list of DataBean entries with id, type, headline and isShow, and every field except
 * isShow has a setter.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class MissionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private int type;
        private String headline;
        /**
         * No setter exists, so isShow stays 0 unless it is set from outside this class.
         */
        private int isShow;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }
    }
}
