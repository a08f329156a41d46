package app.di2;

public interface Instances {
    final class Companion {
        // the instance currently in use
        public static Instances current;
        public static final Companion INSTANCE = new Companion();
    }
}
