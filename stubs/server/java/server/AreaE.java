// Part of the small working replacement of the app's server, which can't be had.
package server;

class AreaE {
    static void register(DianduServer s) { }
}
