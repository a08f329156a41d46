/*
 * Contract for an object that reports whether it is active.
 */
package app.callbacks3;

public interface ActiveCheck {
   boolean isActive();
}
