package com.valmelio.afamily;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
