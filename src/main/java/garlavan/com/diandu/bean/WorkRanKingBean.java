/*
 * Holds a ranking reply. data is a list of entries, and each entry has a nested user with a
 * picture, a name and a grade, plus a long time. Every level has getters and setters, and any
 * object may be null when absent, so callers walk data, then each entry's user, checking at each
 * step.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class WorkRanKingBean {
    /**
     * The entries keep the order they are given in, because nothing in this class sorts them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        private long time;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public static class UserBean {
            private String picture;
            private String name;
            /**
             * An int grade with no range check, so an unset value reads 0.
             */
            private int grade;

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

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }
        }
    }
}
