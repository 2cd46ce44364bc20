package com.gardaza.k12;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
