/*
 * Holds a list of work entries in data. Each DataBean has an id, a name, a cover string, several
 * int fields and a deadlines string, all with a getter and a setter. Unset ints read 0 while unset
 * Strings read null, so a price or hint of 0 can't be told apart from one that was never sent.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class WroksBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String workCover;
        /**
         * The price is an int here, unlike the String price in WangBean, so the two aren't
         * interchangeable without conversion.
         */
        private int price;
        private int hint;
        private int experience;
        private int labelId;
        /**
         * type and types are separate int fields, and neither getter derives its value from the
         * other.
         */
        private int type;
        private int types;
        /**
         * deadlines is kept as a String rather than a number or a date, so comparing or ordering
         * by it needs parsing first, plus a null check.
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

        public String getWorkCover() {
            return workCover;
        }

        public void setWorkCover(String workCover) {
            this.workCover = workCover;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getHint() {
            return hint;
        }

        public void setHint(int hint) {
            this.hint = hint;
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

        public String getDeadlines() {
            return deadlines;
        }

        public void setDeadlines(String deadlines) {
            this.deadlines = deadlines;
        }
    }
}
