// Part of the small working replacement of the app's server, which can't be had.
package server;

class AreaB {
    static void register(DianduServer s) { }
}
