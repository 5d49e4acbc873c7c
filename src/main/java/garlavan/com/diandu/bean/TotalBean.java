/*
 * Holds a parsed reply whose data object carries a grade, a score and a time value. getData
 * returns null until setData is called.
 */
package garlavan.com.diandu.bean;

import java.util.List;

public class TotalBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int grade;
        /**
         * Kept as a long, unlike grade and score, so it can hold values beyond the int range.
         */
        private long time;
        private int score;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
