package com.appboy.events;

/** Stand-in for Braze's (Appboy) event subscriber: called with each event it is subscribed to. */
public interface IEventSubscriber<T> {
    void trigger(T event);
}
