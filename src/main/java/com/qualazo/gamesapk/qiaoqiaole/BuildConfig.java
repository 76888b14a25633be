package com.qualazo.gamesapk.qiaoqiaole;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
