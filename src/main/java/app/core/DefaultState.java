/*
 * Stateless Result variant, used through the single shared INSTANCE.
 */
package app.core;

public final class DefaultState extends Result {
    public static final DefaultState INSTANCE = new DefaultState();
}
