package com.jalvolio.fishaquariumphotoframes;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
