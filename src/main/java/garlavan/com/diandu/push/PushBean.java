/*
 * Holds a push payload: a type string and a nested ValueBean that carries an id, name, deadlines
 * text, label id and numeric type. Both classes expose getters only, and no code here assigns the
 * fields.
 */
package garlavan.com.diandu.push;

public class PushBean {

    private String type;
    private ValueBean value;

    public String getType() {
        return type;
    }

    public ValueBean getValue() {
        return value;
    }

    /**
     * Static nested class, so it can be created without an enclosing PushBean instance. Its int
     * fields default to 0 and its strings to null when no value is assigned.
     */
    public static class ValueBean {
        private int id;
        private String name;
        private String deadlines;
        private int labelId;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDeadlines() {
            return deadlines;
        }

        public int getLabelId() {
            return labelId;
        }

        public int getType() {
            return type;
        }
    }
}
