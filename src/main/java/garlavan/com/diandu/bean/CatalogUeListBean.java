/*
 * Models one DataBean that pairs an untyped user value with a list of units. Each unit names a
 * group and holds its own list of ObjectBean entries. All fields have getters and setters that
 * store references as given.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class CatalogUeListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Typed as Object, so reading any structure from it needs an instanceof check and a cast.
         */
        private Object user;
        private List<ListBean> list;

        public Object getUser() {
            return user;
        }

        public void setUser(Object user) {
            this.user = user;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String unit;
            /**
             * getObject returns this list of ObjectBean, not a single object, and may be null when
             * unset.
             */
            private List<ObjectBean> object;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public List<ObjectBean> getObject() {
                return object;
            }

            public void setObject(List<ObjectBean> object) {
                this.object = object;
            }

            public static class ObjectBean {
                private int id;
                private String name;
                /**
                 * proportion is text, so using it as a number requires parsing and handling input
                 * that is not numeric.
                 */
                private String proportion;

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

                public String getProportion() {
                    return proportion;
                }

                public void setProportion(String proportion) {
                    this.proportion = proportion;
                }
            }
        }
    }
}
