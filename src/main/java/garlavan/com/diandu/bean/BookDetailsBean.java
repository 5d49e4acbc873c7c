/*
 * Models a nested structure in which the top object holds one DataBean. That DataBean groups a
 * book record, a list of picture-and-name pairs, an order record and a recommendBook list whose
 * entries each hold UserBean items with cover, name, intro and price. Every class has a getter and
 * setter per field, and setters store the given reference, so lists and nested objects are shared
 * with whoever passed them in.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class BookDetailsBean {
    private DataBean data;
    /**
     * Any of its four parts may be null when unset, so check each before chaining getters such as
     * getBook().getName().
     */
    public static class DataBean {
        private BookBean book;
        /**
         * Entries are ListBean picture-and-name pairs, kept in whatever order the assigned list
         * holds them.
         */
        private List<ListBean> list;
        private HzOrderBean hzOrder;
        private List<RecommendBookBean> recommendBook;
        /**
         * Ints such as id, price and page default to 0 when unset, which the class cannot tell
         * apart from a real 0.
         */
        public static class BookBean {
            private int id;
            private String name;
            private String bookCover;
            private String broadCover;
            private String bookIntro;
            /**
             * price is an int, so any fractional display needs converting outside this class.
             */
            private int price;
            /**
             * groupBuying appears here and in RecommendBookBean as separate ints, with no link
             * kept between them.
             */
            private int groupBuying;
            /**
             * typeInteger is a String here, while BookList.DataBean keeps a field of the same name
             * as an int, so moving the value between them needs parsing.
             */
            private String typeInteger;
            private int labelId;
            private int type;
            private int experience;
            /**
             * The timestamp sits inside its own object, so reading it goes through
             * getDate().getTime(), which throws a NullPointerException when date is null.
             */
            private DateBean date;
            private int page;
            /**
             * Independent of HzOrderBean.orderNumber, and nothing here keeps the two equal.
             */
            private String orderNumber;
            public static class DateBean {
                /**
                 * Stored as a raw long, with no unit conversion in this class.
                 */
                private long time;
                public long getTime() {
                    return time;
                }
                public void setTime(long time) {
                    this.time = time;
                }
            }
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
            public int getPrice() {
                return price;
            }
            public void setPrice(int price) {
                this.price = price;
            }
            public int getGroupBuying() {
                return groupBuying;
            }
            public void setGroupBuying(int groupBuying) {
                this.groupBuying = groupBuying;
            }
            public String getTypeInteger() {
                return typeInteger;
            }
            public void setTypeInteger(String typeInteger) {
                this.typeInteger = typeInteger;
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
            public int getExperience() {
                return experience;
            }
            public void setExperience(int experience) {
                this.experience = experience;
            }
            public DateBean getDate() {
                return date;
            }
            public void setDate(DateBean date) {
                this.date = date;
            }
            public int getPage() {
                return page;
            }
            public void setPage(int page) {
                this.page = page;
            }
            public String getOrderNumber() {
                return orderNumber;
            }
            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }
        }
        /**
         * A plain pair of strings for each entry in DataBean.list.
         */
        public static class ListBean {
            private String picture;
            private String name;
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
        }
        /**
         * Holds only an order number. GoOrderBean and GoOrderBean2 declare their own HzOrderBean
         * types with an extra orderPrice, and none of these types are interchangeable.
         */
        public static class HzOrderBean {
            private String orderNumber;
            public String getOrderNumber() {
                return orderNumber;
            }
            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }
        }
        /**
         * Each recommendation has its own id, synopsis and groupBuying, plus a list of UserBean
         * entries.
         */
        public static class RecommendBookBean {
            private int id;
            private String synopsis;
            private int groupBuying;
            /**
             * May be null when unset, and an empty list is a separate case, so loops should check
             * for both.
             */
            private List<UserBean> user;
            /**
             * Carries cover, name, intro and price, the same four fields as
             * GoOrderBean.DataBean.ListBean. As a separate type, though, it cannot be assigned to
             * that one.
             */
            public static class UserBean {
                private String bookCover;
                private String name;
                private String bookIntro;
                private int price;
                public String getBookCover() {
                    return bookCover;
                }
                public void setBookCover(String bookCover) {
                    this.bookCover = bookCover;
                }
                public String getName() {
                    return name;
                }
                public void setName(String name) {
                    this.name = name;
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
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public String getSynopsis() {
                return synopsis;
            }
            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }
            public int getGroupBuying() {
                return groupBuying;
            }
            public void setGroupBuying(int groupBuying) {
                this.groupBuying = groupBuying;
            }
            public List<UserBean> getUser() {
                return user;
            }
            /**
             * Replaces the whole list reference, so later edits to the passed list show through
             * getUser.
             */
            public void setUser(List<UserBean> user) {
                this.user = user;
            }
        }
        public BookBean getBook() {
            return book;
        }
        public void setBook(BookBean book) {
            this.book = book;
        }
        public List<ListBean> getList() {
            return list;
        }
        public void setList(List<ListBean> list) {
            this.list = list;
        }
        public HzOrderBean getHzOrder() {
            return hzOrder;
        }
        public void setHzOrder(HzOrderBean hzOrder) {
            this.hzOrder = hzOrder;
        }
        public List<RecommendBookBean> getRecommendBook() {
            return recommendBook;
        }
        public void setRecommendBook(List<RecommendBookBean> recommendBook) {
            this.recommendBook = recommendBook;
        }
    }
    /**
     * Null until set, so check it before reading getData().getBook().
     */
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
}
