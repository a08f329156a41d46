/*
 * Marks the root component type and holds it statically: ComponentAccessor hands out the instance
 * that AppContainer stores at start-up, and INITIAL is always 0.
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;

public interface Component {
    public static final int INITIAL = initialValue();

    public static final class ComponentAccessor {
        public static Component instance;
        public static final ComponentAccessor INSTANCE = new ComponentAccessor();

        /**
         * Throws UninitializedPropertyAccessException while instance is still null; the trailing
         * throw null is never reached.
         */
        public final Component getComponent() {
            Component component = instance;
            if (component != null) {
                return component;
            }
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
    }

    static int initialValue() {
        return 0;
    }
}
