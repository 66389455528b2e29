package com.solvetro.photo.screen.lock.password;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
