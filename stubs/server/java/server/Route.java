// Part of the small working replacement of the app's server, which can't be had.
package server;

import com.google.gson.JsonObject;

public interface Route {
    Object handle(JsonObject req) throws ServerError;
}
