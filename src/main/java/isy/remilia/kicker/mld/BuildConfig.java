package isy.remilia.kicker.mld;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
