/*
 * Adapts the Appboy event subscriber interface to two handlers chosen by kind: kind 0 hands the
 * target and event to a static method of bo.app.w_2, and any other kind casts the event to
 * ContentCardsUpdatedEvent and passes it with the fragment to AppboyContentCardsFragment.M.
 */
package app.callbacks;

import bo.app.g0_2;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.ui.AppboyContentCardsFragment;

public final class EventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public EventSubscriber(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                bo.app.w_2.j((bo.app.w_2) this.target, (g0_2) event);
                return;
            default:
                AppboyContentCardsFragment.M((AppboyContentCardsFragment) this.target, (ContentCardsUpdatedEvent) event);
                return;
        }
    }
}
