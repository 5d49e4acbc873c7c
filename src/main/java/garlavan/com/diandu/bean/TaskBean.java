/*
 * Mutable holder whose DataBean pairs a list of ListBean entries, each holding only a userToken,
 * with one HzClassGroupBean that has a group name and an int groupNumber.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class TaskBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * list and hzClassGroup are set independently. groupNumber is a stored value, not computed
         * from list.size(), so the two can differ.
         */
        private List<ListBean> list;
        private HzClassGroupBean hzClassGroup;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public HzClassGroupBean getHzClassGroup() {
            return hzClassGroup;
        }

        public void setHzClassGroup(HzClassGroupBean hzClassGroup) {
            this.hzClassGroup = hzClassGroup;
        }

        public static class ListBean {
            /**
             * The only field an entry has, so entries can be told apart by this string alone.
             */
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }
        }

        public static class HzClassGroupBean {
            private String groupName;
            private int groupNumber;

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getGroupNumber() {
                return groupNumber;
            }

            public void setGroupNumber(int groupNumber) {
                this.groupNumber = groupNumber;
            }
        }
    }
}
