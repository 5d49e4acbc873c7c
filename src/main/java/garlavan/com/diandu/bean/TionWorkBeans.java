/*
 * Mutable holder whose DataBean carries a list of ListBean entries. Each entry has id, type,
 * types, workTxet, a DateBean with a long time, a list of ImgBean URLs and a list of UserWorkBean
 * entries. Each UserWorkBean holds a url, a type and an ObjectBean with a correct string. Every
 * level has getters and setters and starts at 0 or null, so a chain such as
 * getData().getList().get(0).getUserWork() needs a null check at each step.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class TionWorkBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            private int type;
            /**
             * type and types are separate ints whose getters differ by one letter.
             */
            private int types;
            private String workTxet;
            /**
             * Null until set, so check it before calling getTime(), which returns a raw long with
             * no unit applied here.
             */
            private DateBean date;
            /**
             * Inside ListBean the field named list holds ImgBean, not ListBean, so getList() on an
             * entry returns image URLs rather than nested entries.
             */
            private List<ImgBean> list;
            /**
             * A list here, unlike TionWrokBean, where userWork is a single object, so code from
             * one class cannot be reused on the other unchanged.
             */
            private List<UserWorkBean> userWork;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getWorkTxet() {
                return workTxet;
            }

            public void setWorkTxet(String workTxet) {
                this.workTxet = workTxet;
            }

            public DateBean getDate() {
                return date;
            }

            public void setDate(DateBean date) {
                this.date = date;
            }

            public List<ImgBean> getList() {
                return list;
            }

            public void setList(List<ImgBean> list) {
                this.list = list;
            }

            public List<UserWorkBean> getUserWork() {
                return userWork;
            }

            public void setUserWork(List<UserWorkBean> userWork) {
                this.userWork = userWork;
            }

            public static class DateBean {
                private long time;

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }
            }

            public static class ImgBean {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class UserWorkBean {
                private String url;
                /**
                 * This type is separate from the enclosing ListBean's type, and values are not
                 * coordinated between them.
                 */
                private int type;
                private ObjectBean object;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public ObjectBean getObject() {
                    return object;
                }

                public void setObject(ObjectBean object) {
                    this.object = object;
                }

                public static class ObjectBean {
                    /**
                     * A String, not a boolean, and its allowed values are not fixed in this class.
                     */
                    private String correct;

                    public String getCorrect() {
                        return correct;
                    }

                    public void setCorrect(String correct) {
                        this.correct = correct;
                    }
                }
            }
        }
    }
}
