/*
 * Holds one DataBean with two independent lists: grade entries with an id and gradeName, and
 * version entries with an id and bookVersions text. Nothing ties the lists together by index or
 * id, and both have getters only.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class GradeList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Ids in this list are separate from those in list, so equal numbers in both do not link
         * entries.
         */
        private List<ListVersionsBean> listVersions;

        public List<ListBean> getList() {
            return list;
        }

        public List<ListVersionsBean> getListVersions() {
            return listVersions;
        }

        public static class ListBean {
            private int id;
            private String gradeName;

            public int getId() {
                return id;
            }

            public String getGradeName() {
                return gradeName;
            }
        }

        public static class ListVersionsBean {
            private int id;
            private String bookVersions;

            public int getId() {
                return id;
            }

            public String getBookVersions() {
                return bookVersions;
            }
        }
    }
}
