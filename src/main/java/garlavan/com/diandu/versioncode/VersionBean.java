/*
 * Read-only model of a reply whose data object holds one versionsMark string; it has no setters.
 */
package garlavan.com.diandu.versioncode;

public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionsMark;

        public String getVersionsMark() {
            return versionsMark;
        }
    }
}
