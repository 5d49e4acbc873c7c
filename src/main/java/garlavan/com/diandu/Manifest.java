/*
 * Holds custom permission name strings as compile-time constants, so code can refer to them as
 * Manifest.permission.NAME rather than repeating the literal.
 */
package garlavan.com.diandu;

/** Permission names declared in the application manifest. */
public final class Manifest {
  /**
   * Holds only static string constants and no state.
   */
  public static final class permission {
        public static final String C2D_MESSAGE = "garlavan.com.diandu.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "garlavan.com.diandu.permission.MIPUSH_RECEIVE";
        /**
         * Unlike its siblings, this name sits under the push segment before permission.
         */
        public static final String MESSAGE = "garlavan.com.diandu.push.permission.MESSAGE";
        public static final String PROCESS_PUSH_MSG = "garlavan.com.diandu.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_WRITE_PROVIDER = "garlavan.com.diandu.permission.PUSH_WRITE_PROVIDER";
        public static final String PUSH_PROVIDER = "garlavan.com.diandu.permission.PUSH_PROVIDER";
  }
}
