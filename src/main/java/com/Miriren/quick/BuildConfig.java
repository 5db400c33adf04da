package com.Miriren.quick;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
