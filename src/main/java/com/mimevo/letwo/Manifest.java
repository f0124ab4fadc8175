/*
 * Holds the app's custom permission names as string constants in a nested permission class, for
 * code that needs a permission string.
 */
package com.mimevo.letwo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.mimevo.letwo.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.mimevo.letwo.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.mimevo.letwo.permission.PROCESS_PUSH_MSG";

    public static final String RECEIVE_MSG = "com.mimevo.letwo.permission.RECEIVE_MSG";
  }
}
