/*
 * Stateless ChangeReason subtype that exposes one shared instance for callers to reference.
 */
package events2;

import reasons.ChangeReason;

public final class DefaultEventG extends ChangeReason {
    public static final DefaultEventG instance = new DefaultEventG();
}
