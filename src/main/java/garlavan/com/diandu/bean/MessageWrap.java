/*
 * Immutable wrapper for a single string message that is set once in the constructor.
 */
package garlavan.com.diandu.bean;

public class MessageWrap {

    public final String message;

    public MessageWrap(String message) {
        this.message = message;
    }
}
