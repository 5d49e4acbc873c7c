/*
 * Mutable holder whose DataBean carries a list of ListBeanX entries. Each entry has text, answer
 * and option strings, a voice URL, coordinates and two URL lists, plus an optional UserWorkBean
 * answer and a list of SubordinationListBean children. ListBeanX also keeps four more fields,
 * string, grade, types and isdo, and each child keeps its own string. Every field has a getter and
 * setter, so one object can be filled and then updated in place. All reference fields start null
 * except the two string fields, which start empty.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class TionWrokBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null rather than empty until set, so check it before iterating.
         */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * Its nested ListBean is a different class, so getList() on an entry returns ListBean URL
         * holders, not other ListBeanX entries.
         */
        public static class ListBeanX {
            private int id;
            private int type;
            private String name;
            private String workTxet;
            private String workAnswer;
            private String workSelect;
            private String voiceUrl;
            /**
             * Kept as a raw string; no parsing happens in this class.
             */
            private String coordinates;
            /**
             * list and list1 hold URL wrappers of identical shape but different types, so elements
             * of one cannot be added to the other.
             */
            private List<ListBean> list;
            private List<List1Bean> list1;
            /**
             * A single object here, not a list as in TionWorkBeans, and null until set.
             */
            private UserWorkBean userWork;
            /**
             * SubordinationListBean declares no URL classes of its own, so children reuse
             * ListBeanX.ListBean and List1Bean. URL lists can therefore be moved between parent
             * and child without conversion.
             */
            private List<SubordinationListBean> subordinationList;
            /**
             * Starts as an empty string, not null, so a fresh instance can be concatenated or
             * measured with length() without a null check. Passing null to setString removes that
             * guarantee.
             */
            private String string = "";
            /**
             * A plain int starting at 0; nothing here computes it from workAnswer or userWork.
             */
            private int grade;
            /**
             * Separate from type, and getType and getTypes differ by one letter.
             */
            private int types;
            /**
             * Defaults to false. Its getter is named isIsdo, so any name-based lookup must use
             * that form.
             */
            private boolean isdo;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWorkTxet() {
                return workTxet;
            }

            public void setWorkTxet(String workTxet) {
                this.workTxet = workTxet;
            }

            public String getWorkAnswer() {
                return workAnswer;
            }

            public void setWorkAnswer(String workAnswer) {
                this.workAnswer = workAnswer;
            }

            public String getWorkSelect() {
                return workSelect;
            }

            public void setWorkSelect(String workSelect) {
                this.workSelect = workSelect;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getCoordinates() {
                return coordinates;
            }

            public void setCoordinates(String coordinates) {
                this.coordinates = coordinates;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<List1Bean> getList1() {
                return list1;
            }

            public void setList1(List<List1Bean> list1) {
                this.list1 = list1;
            }

            public UserWorkBean getUserWork() {
                return userWork;
            }

            public void setUserWork(UserWorkBean userWork) {
                this.userWork = userWork;
            }

            public List<SubordinationListBean> getSubordinationList() {
                return subordinationList;
            }

            public void setSubordinationList(List<SubordinationListBean> subordinationList) {
                this.subordinationList = subordinationList;
            }

            public String getString() {
                return string;
            }

            public void setString(String string) {
                this.string = string;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getTypes() {
                return types;
            }

            public void setTypes(int types) {
                this.types = types;
            }

            public boolean isIsdo() {
                return isdo;
            }

            public void setIsdo(boolean isdo) {
                this.isdo = isdo;
            }

            public static class ListBean {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class List1Bean {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Holds only the answer text. A null userWork and a null answer are different states,
             * and callers must check both.
             */
            public static class UserWorkBean {
                private String answer;

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }
            }

            /**
             * Same fields as ListBeanX and its own string default, but no userWork, grade, types,
             * isdo or further children, so nesting stops at one level.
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
                /**
                 * Each child starts with its own empty string, independent of the parent's string
                 * value.
                 */
                private String string = "";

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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getWorkTxet() {
                    return workTxet;
                }

                public void setWorkTxet(String workTxet) {
                    this.workTxet = workTxet;
                }

                public String getWorkAnswer() {
                    return workAnswer;
                }

                public void setWorkAnswer(String workAnswer) {
                    this.workAnswer = workAnswer;
                }

                public String getWorkSelect() {
                    return workSelect;
                }

                public void setWorkSelect(String workSelect) {
                    this.workSelect = workSelect;
                }

                public String getVoiceUrl() {
                    return voiceUrl;
                }

                public void setVoiceUrl(String voiceUrl) {
                    this.voiceUrl = voiceUrl;
                }

                public String getCoordinates() {
                    return coordinates;
                }

                public void setCoordinates(String coordinates) {
                    this.coordinates = coordinates;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public List<List1Bean> getList1() {
                    return list1;
                }

                public void setList1(List<List1Bean> list1) {
                    this.list1 = list1;
                }

                public String getString() {
                    return string;
                }

                public void setString(String string) {
                    this.string = string;
                }
            }
        }
    }
}
