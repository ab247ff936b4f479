/*
 * Exposes the app's JPUSH_MESSAGE permission name as a string constant.
 */
package com.talvalor.office;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.talvalor.officefive.permission.JPUSH_MESSAGE";
  }
}
