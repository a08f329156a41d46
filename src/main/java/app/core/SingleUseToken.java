/*
 * Claimable once: the first tryClaim returns this token, and every later call returns null.
 */
package app.core;

public class SingleUseToken {
    public boolean claimed;

    public final SingleUseToken tryClaim() {
        if (this.claimed) {
            return null;
        }
        this.claimed = true;
        return this;
    }
}
