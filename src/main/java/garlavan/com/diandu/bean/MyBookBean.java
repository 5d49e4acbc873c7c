/*
 * Both lists hold books with identical fields, but UserBookBean and UserLableBookBean are separate
 * types. Code that handles both must be written twice or map them to a common form. Each book has
 * an id, a name, two cover strings, an intro, typeInteger, labelId, experience and a DateBean
 * holding two long values. Apart from DateBean.setDates, everything is read-only here, so fields
 * stay 0 or null unless they are assigned from outside the class.
 */
package garlavan.com.diandu.bean;

import java.util.List;

/**
 * 我的书籍：userBook 课本，userLablebook 课外读物
 */
public class MyBookBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list may be null rather than empty while unset, so guard before iterating.
         */
        private List<UserBookBean> userBook;
        private List<UserLableBookBean> userLablebook;

        public List<UserBookBean> getUserBook() {
            return userBook;
        }

        public List<UserLableBookBean> getUserLablebook() {
            return userLablebook;
        }

        public static class UserBookBean {
            private int id;
            private String name;
            private String bookCover;
            private String broadCover;
            private String bookIntro;
            private int typeInteger;
            private int labelId;
            private int experience;
            /**
             * May be null, so check it before reading time or dates.
             */
            private DateBean date;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getBroadCover() {
                return broadCover;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public int getTypeInteger() {
                return typeInteger;
            }

            public int getLabelId() {
                return labelId;
            }

            public int getExperience() {
                return experience;
            }

            public DateBean getDate() {
                return date;
            }

            /**
             * time is read-only while dates has a setter, so dates can be replaced after loading
             * while time keeps the value it was given.
             */
            public static class DateBean {
                private long time;
                private long dates;

                public long getTime() {
                    return time;
                }

                public long getDates() {
                    return dates;
                }

                public void setDates(long dates) {
                    this.dates = dates;
                }
            }
        }

        /**
         * Same layout as UserBookBean, but a change to one class is not reflected in the other.
         */
        public static class UserLableBookBean {
            private int id;
            private String name;
            private String bookCover;
            private String broadCover;
            private String bookIntro;
            private int typeInteger;
            private int labelId;
            private int experience;
            private DateBean date;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getBroadCover() {
                return broadCover;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public int getTypeInteger() {
                return typeInteger;
            }

            public int getLabelId() {
                return labelId;
            }

            public int getExperience() {
                return experience;
            }

            public DateBean getDate() {
                return date;
            }

            /**
             * Separate from UserBookBean.DateBean even though the fields match, so values cannot
             * be passed between them without copying.
             */
            public static class DateBean {
                private long time;
                private long dates;

                public long getTime() {
                    return time;
                }

                public long getDates() {
                    return dates;
                }

                public void setDates(long dates) {
                    this.dates = dates;
                }
            }
        }
    }
}
