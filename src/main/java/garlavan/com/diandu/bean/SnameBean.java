/*
 * Mutable list of DataBean entries, each with id, name, bookCover, bookIntro and an int price,
 * each with a getter and setter.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class SnameBean {
    private List<DataBean> data;
    /**
     * The fields match PingBean's HzTextbookBean, but the types are unrelated, so moving data
     * between them needs a field-by-field copy.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String bookCover;
        private String bookIntro;
        /**
         * Integer price with no unit defined here.
         */
        private int price;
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
        public String getBookCover() {
            return bookCover;
        }
        public void setBookCover(String bookCover) {
            this.bookCover = bookCover;
        }
        public String getBookIntro() {
            return bookIntro;
        }
        public void setBookIntro(String bookIntro) {
            this.bookIntro = bookIntro;
        }
        public int getPrice() {
            return price;
        }
        public void setPrice(int price) {
            this.price = price;
        }
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
