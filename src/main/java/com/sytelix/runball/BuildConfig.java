package com.sytelix.runball;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
