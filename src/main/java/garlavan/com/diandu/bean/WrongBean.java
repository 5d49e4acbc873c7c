/*
 * Read-only holder for a parsed result whose data carries three int counters and a list of labels.
 * Each label has an id, a name and two int counts. No setters exist, so unless fields are filled
 * reflectively they keep their defaults: 0 for the ints and null for the list.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class WrongBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int rightFalse;
        private int rightTrue;
        private int implement;
        private List<HzLabelBean> hzLabel;

        public int getRightFalse() {
            return rightFalse;
        }

        public int getRightTrue() {
            return rightTrue;
        }

        public int getImplement() {
            return implement;
        }

        public List<HzLabelBean> getHzLabel() {
            return hzLabel;
        }

        public static class HzLabelBean {
            private int id;
            private String labelName;
            /**
             * userRight and userRights are two independent fields, and neither getter derives its
             * value from the other.
             */
            private int userRight;
            private int userRights;

            public int getId() {
                return id;
            }

            public String getLabelName() {
                return labelName;
            }

            public int getUserRight() {
                return userRight;
            }

            public int getUserRights() {
                return userRights;
            }
        }
    }
}
