/*
 * Holds one permission name string, reachable as Manifest.permission.JPUSH_MESSAGE.
 */
package com.lantafen.cardremind;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.wyqpapp.android.permission.JPUSH_MESSAGE";
  }
}
