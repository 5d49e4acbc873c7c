/*
 * Envelope with one String field, object, which holds the encrypted payload that BasePresenter
 * decrypts.
 */
package garlavan.com.diandu.common.ddbean;

public class ObjectBean {

    private String object;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
