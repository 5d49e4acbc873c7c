// Part of the small working replacement of the app's server, which can't be had.
package server;

public class ServerError extends Exception {
    public final int code;
    public final String message;

    public ServerError(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
