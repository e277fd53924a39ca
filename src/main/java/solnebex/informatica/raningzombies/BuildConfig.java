package solnebex.informatica.raningzombies;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
