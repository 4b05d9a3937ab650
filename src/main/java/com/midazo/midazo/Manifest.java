package com.midazo.midazo;

/**
 * Stub class to provide a compile time reference to the application's
 * manifest rather than relying on applications including it as a
 * dependency.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Custom permission name for JPush messages, prefixed with the app package.
     */
    public static final String JPUSH_MESSAGE="com.midazo.midazo.permission.JPUSH_MESSAGE";
  }
}
