/*
 * Holds a list of entries, each with an id, a name and a userWorkId. The fields have getters only,
 * so nothing outside the class assigns them except through reflection.
 */
package garlavan.com.diandu.activity.wrong;

import java.util.List;

public class WrongBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int userWorkId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getUserWorkId() {
            return userWorkId;
        }
    }
}
