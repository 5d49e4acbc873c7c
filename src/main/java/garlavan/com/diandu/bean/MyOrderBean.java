/*
 * Lists order entries, each with a type and two object references, BookObjectBean and
 * WorkObjectBean, that each have a name, a cover string and an int price. Nothing here links type
 * to which object is filled, so callers should null-check both.
 */
package garlavan.com.diandu.bean;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private BookObjectBean bookObject;
        private WorkObjectBean workObject;

        public int getType() {
            return type;
        }

        public BookObjectBean getBookObject() {
            return bookObject;
        }

        public WorkObjectBean getWorkObject() {
            return workObject;
        }

        /**
         * Unlike WorkObjectBean it also has an intro. The cover getter names differ as well:
         * getBookCover versus getWorkCover.
         */
        public static class BookObjectBean {
            private String name;
            private String bookCover;
            private String bookIntro;
            /**
             * price is an integer, and its unit is not defined in this class.
             */
            private int price;

            public String getName() {
                return name;
            }

            public String getBookCover() {
                return bookCover;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public int getPrice() {
                return price;
            }
        }

        public static class WorkObjectBean {
            private String name;
            private String workCover;
            private int price;

            public String getName() {
                return name;
            }

            public String getWorkCover() {
                return workCover;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
