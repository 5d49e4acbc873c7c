/*
 * Getters only, so every value stays 0 or null unless it is assigned from outside the class.
 */
package garlavan.com.diandu.bean;

/**
 * 个人信息
 */
public class SelectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String picture;
        private String name;
        /**
         * money is an int while earnings is a String, so comparing the two requires parsing
         * earnings first.
         */
        private int money;
        /**
         * The raw int code; unlike LoginBean.save, this class does not map 1 and 2 to text.
         */
        private int sex;
        private String gradeName;
        private int type;
        private String earnings;
        private String idCard;
        private String bankName;
        private int grade;

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public int getMoney() {
            return money;
        }

        public int getSex() {
            return sex;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getType() {
            return type;
        }

        public String getEarnings() {
            return earnings;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getBankName() {
            return bankName;
        }

        public int getGrade() {
            return grade;
        }
    }
}
