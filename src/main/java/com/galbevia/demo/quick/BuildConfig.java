package com.galbevia.demo.quick;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
