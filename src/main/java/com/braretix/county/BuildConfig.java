package com.braretix.county;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
