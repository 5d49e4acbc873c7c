/*
 * Mutable wrapper holding one URL string inside DataBean; read it with getData().getUrl() after
 * checking data for null.
 */
package garlavan.com.diandu.bean;


public class ShareUrlBean {
    private DataBean data;
    public static class DataBean {
        private String url;
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
}
