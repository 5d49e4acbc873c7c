/*
 * Mutable holder for a list of DataBean records with id, name, type, types, labelId and a deadline
 * string, each with a getter and setter.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class MoreWork {
    private List<DataBean> data;
    public static class DataBean {
        private int id;
        private String name;
        private int type;
        /**
         * type and types are separate fields, and getType and getTypes differ by one letter, so
         * pick the right one.
         */
        private int types;
        private int labelId;
        /**
         * The deadline stays as text; no date parsing happens here.
         */
        private String deadlines;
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
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getTypes() {
            return types;
        }
        public void setTypes(int types) {
            this.types = types;
        }
        public int getLabelId() {
            return labelId;
        }
        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }
        public String getDeadlines() {
            return deadlines;
        }
        public void setDeadlines(String deadlines) {
            this.deadlines = deadlines;
        }
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
