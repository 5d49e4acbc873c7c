/*
 * Read-only holder for one HzWorkBean paired with one HzUserWorkBean, which holds only an id and
 * an answer string. HzWorkBean carries text, answer, option and voice strings, a coordinates
 * string and two URL lists. It can also hold SubordinationListBean children that share its shape
 * except bookId and their own child list. Only getters exist, so every field keeps its Java
 * default (0 or null) unless it is assigned from outside the class, for instance reflectively.
 * Callers should null-check data, each part and each list before use.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class LigatrureBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The two references are independent, and either stays null until assigned, so check each
     * before calling its getters.
     */
    public static class DataBean {
        private HzWorkBean hzWork;
        private HzUserWorkBean hzUserWork;

        public HzWorkBean getHzWork() {
            return hzWork;
        }

        public HzUserWorkBean getHzUserWork() {
            return hzUserWork;
        }

        public static class HzUserWorkBean {
            private int id;
            private String answer;

            public int getId() {
                return id;
            }

            public String getAnswer() {
                return answer;
            }
        }

        /**
         * Each SubordinationListBean mirrors these fields except bookId and subordinationList, so
         * nesting stops at one level.
         */
        public static class HzWorkBean {
            private int id;
            private int type;
            private int bookId;
            private String name;
            private String workTxet;
            private String workAnswer;
            private String workSelect;
            private String voiceUrl;
            /**
             * Kept as a raw string; nothing in this class parses it.
             */
            private String coordinates;
            /**
             * list and list1 both hold single-URL wrappers, but they are different types (ListBean
             * and List1Bean), so elements of one cannot be put into the other without copying.
             */
            private List<ListBean> list;
            private List<List1Bean> list1;
            private List<SubordinationListBean> subordinationList;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getBookId() {
                return bookId;
            }

            public String getName() {
                return name;
            }

            public String getWorkTxet() {
                return workTxet;
            }

            public String getWorkAnswer() {
                return workAnswer;
            }

            public String getWorkSelect() {
                return workSelect;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getCoordinates() {
                return coordinates;
            }

            public List<ListBean> getList() {
                return list;
            }

            public List<List1Bean> getList1() {
                return list1;
            }

            public List<SubordinationListBean> getSubordinationList() {
                return subordinationList;
            }

            public static class ListBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class List1Bean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * This class declares its own ListBean and List1Bean, which shadow HzWorkBean's
             * classes of the same names. A parent's list therefore cannot be assigned to a child's
             * list without converting each element, even though both hold a single url.
             */
            public static class SubordinationListBean {
                private int id;
                private int type;
                private String name;
                private String workTxet;
                private String workAnswer;
                private String workSelect;
                private String voiceUrl;
                private String coordinates;
                private List<ListBean> list;
                private List<List1Bean> list1;

                public int getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getWorkTxet() {
                    return workTxet;
                }

                public String getWorkAnswer() {
                    return workAnswer;
                }

                public String getWorkSelect() {
                    return workSelect;
                }

                public String getVoiceUrl() {
                    return voiceUrl;
                }

                public String getCoordinates() {
                    return coordinates;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public List<List1Bean> getList1() {
                    return list1;
                }

                public static class ListBean {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }

                public static class List1Bean {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
