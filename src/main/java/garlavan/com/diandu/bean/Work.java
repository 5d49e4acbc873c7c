/*
 * Immutable pair of an id and a token, both Strings, set once by the constructor and only read
 * after that.
 */
package garlavan.com.diandu.bean;

public class Work {
    private String id;
    private String token;

    public Work(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
