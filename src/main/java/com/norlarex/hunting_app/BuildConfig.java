package com.norlarex.hunting_app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
