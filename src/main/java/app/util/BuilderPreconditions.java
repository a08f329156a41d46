package app.util;

/** The check a component builder makes before it builds: every module without a default is set. */
public final class BuilderPreconditions {
    public static <T> T requireSet(T module, Class<?> moduleClass) {
        if (module == null) {
            throw new IllegalStateException(moduleClass.getCanonicalName() + " must be set");
        }
        return module;
    }
}
