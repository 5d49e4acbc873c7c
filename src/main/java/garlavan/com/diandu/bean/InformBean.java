/*
 * Holds one DataBean with an id, a content string and three int fields, affirm, affirms and
 * userAffirm, each with a getter and setter.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class InformBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Passing null makes getData return null, so readers must check before reading fields.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String content;
        /**
         * affirm and affirms are separate fields despite their similar names, so setting one never
         * changes the other, and each reads 0 until assigned.
         */
        private int affirm;
        private int affirms;
        private int userAffirm;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAffirm() {
            return affirm;
        }

        public void setAffirm(int affirm) {
            this.affirm = affirm;
        }

        public int getAffirms() {
            return affirms;
        }

        public void setAffirms(int affirms) {
            this.affirms = affirms;
        }

        public int getUserAffirm() {
            return userAffirm;
        }

        public void setUserAffirm(int userAffirm) {
            this.userAffirm = userAffirm;
        }
    }
}
