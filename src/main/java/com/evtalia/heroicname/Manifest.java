/*
 * Exposes a permission name string, prefixed by the package name, as a constant.
 */
package com.evtalia.heroicname;

public final class Manifest {

  public static final class permission {
    /**
     * As a compile-time constant, this value is inlined wherever it is referenced.
     */
    public static final java.lang.String C2D_MESSAGE = "com.evtalia.heroicname.permission.C2D_MESSAGE";
  }
}
