/*
 * Checked exception that carries a String code next to its display text, which is also passed up
 * as the standard exception message.
 */
package garlavan.com.diandu.common.core.exception;

public class ApiException extends Exception {

    private String code;
    private String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
