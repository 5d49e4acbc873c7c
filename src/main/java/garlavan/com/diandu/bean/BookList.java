/*
 * Holds a list of book entries, each with an id, several text fields and three int fields, and
 * every field has a getter and setter. Setters keep the given reference, so setData shares the
 * caller's list rather than copying it.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class BookList {
    private List<DataBean> data;
    /**
     * The three int fields start at 0 and the strings at null until assigned, so an entry built
     * with new DataBean() has no usable values.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String sname;
        private String versionsName;
        private String bookCover;
        /**
         * bookCover and broadCover are two separate strings, and setting one leaves the other
         * unchanged.
         */
        private String broadCover;
        private String bookIntro;
        /**
         * This is an int, unlike the String field of the same name in
         * BookDetailsBean.DataBean.BookBean, so the two cannot be copied across without
         * conversion.
         */
        private int typeInteger;
        private int experience;
        private int labelId;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getSname() {
            return sname;
        }
        public void setSname(String sname) {
            this.sname = sname;
        }
        public String getVersionsName() {
            return versionsName;
        }
        public void setVersionsName(String versionsName) {
            this.versionsName = versionsName;
        }
        public String getBookCover() {
            return bookCover;
        }
        public void setBookCover(String bookCover) {
            this.bookCover = bookCover;
        }
        public String getBroadCover() {
            return broadCover;
        }
        public void setBroadCover(String broadCover) {
            this.broadCover = broadCover;
        }
        public String getBookIntro() {
            return bookIntro;
        }
        public void setBookIntro(String bookIntro) {
            this.bookIntro = bookIntro;
        }
        public int getTypeInteger() {
            return typeInteger;
        }
        public void setTypeInteger(int typeInteger) {
            this.typeInteger = typeInteger;
        }
        public int getExperience() {
            return experience;
        }
        public void setExperience(int experience) {
            this.experience = experience;
        }
        public int getLabelId() {
            return labelId;
        }
        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }
    }
    public List<DataBean> getData() {
        return data;
    }
    /**
     * Passing null makes getData return null, so readers must check before iterating.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
