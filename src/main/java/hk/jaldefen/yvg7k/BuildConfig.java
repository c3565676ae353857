package hk.jaldefen.yvg7k;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
