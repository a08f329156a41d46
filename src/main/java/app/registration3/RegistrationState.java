package app.registration3;

import app.mvi.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the registration screen shows: the empty form (Initial), or the form again after a request
 * ended (Idle), with the request's error if it failed. Idle is the request's Result (the name the
 * screen's collector reads it under, as LoginState.Result).
 */
public abstract class RegistrationState implements ViewState {
    public static final class Initial extends RegistrationState {
        public static final Initial INSTANCE = new Initial();
    }

    /** A request's end: error is null when the account was made. */
    public abstract static class Result extends RegistrationState {
        public final Throwable error;

        protected Result(Throwable error) {
            this.error = error;
        }
    }

    public static final class Idle extends Result {
        public Idle(Throwable error) {
            super(error);
        }

        /** Kotlin's default-argument form: bit 0 of mask leaves error null. */
        public Idle(Throwable error, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : error);
        }
    }
}
