/*
 * Holds the package-qualified name of the C2D_MESSAGE permission as a constant.
 */
package com.ralvevo.dev.voice.recoder.free;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralvevo.dev.voice.recoder.free.permission.C2D_MESSAGE";
  }
}
