/*
 * Declares the root component and a holder for one process-wide instance, whose static component
 * field must be assigned before getComponent is called.
 */
package app.core2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Root dependency component; {@link ComponentHolder} keeps the application-wide instance.
 */
public interface Component {
    public static final int DEFAULT_INDEX = 0;
    /** The holder of the application-wide instance. */
    public static final ComponentHolder INSTANCE = ComponentHolder.INSTANCE;

    public static final class ComponentHolder {
        public static Component component;
        public static final ComponentHolder INSTANCE = new ComponentHolder();

        public final Component getComponent() {
            Component component = ComponentHolder.component;
            if (component != null) {
                return component;
            }
            // Throws UninitializedPropertyAccessException naming "component" when the field is
            // still null.
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
    }
}
