/*
 * Status values the player view model sends to the screen through emitState: buffering, timeline
 * enabled, playing, track duration, position, playback rate and the current article. Each is
 * immutable, with equals, hashCode and toString over its field. So two states with the same value
 * are equal, and a consumer can compare a new state with the last one.
 */
package app.fetch;

import kotlin.jvm.internal.Intrinsics;

import events2.ArticleChangedEvent;

public interface PlayerState {
    final class BufferingState implements PlayerState {
        /**
         * PlayerViewModel sets this true while the service is not connected or its reported state
         * is STATE_BUFFERING.
         */
        public final boolean isBuffering;

        @Override
        public final String toString() {
            // Prints as Buffering(...) rather than BufferingState(...), so log searches must use
            // the shorter name.
            return new StringBuilder("Buffering(isBuffering=").append(isBuffering).append(')').toString();
        }

        public BufferingState(boolean isBuffering) {
            this.isBuffering = isBuffering;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerState.BufferingState)) {
                return false;
            }
            PlayerState.BufferingState other = (PlayerState.BufferingState) o;
            return isBuffering == other.isBuffering;
        }

        @Override
        public final int hashCode() {
            // 1 for true and 0 for false; the next line maps any non-zero value to 1, which
            // changes nothing here.
            int result = isBuffering ? 1 : 0;
            return result != 0 ? 1 : result;
        }
    }

    final class TimelineState implements PlayerState {
        public final boolean isEnabled;

        @Override
        public final String toString() {
            return new StringBuilder("TimelineState(isEnabled=").append(isEnabled).append(')').toString();
        }

        public TimelineState() {
            // There is no way to pass false, so every TimelineState is enabled and all instances
            // are equal.
            isEnabled = true;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerState.TimelineState)) {
                return false;
            }
            PlayerState.TimelineState other = (PlayerState.TimelineState) o;
            return isEnabled == other.isEnabled;
        }

        @Override
        public final int hashCode() {
            int result = isEnabled ? 1 : 0;
            // Same mapping as BufferingState: true hashes to 1, false to 0.
            return result != 0 ? 1 : result;
        }
    }

    final class PlaybackState implements PlayerState {
        /**
         * PlayerViewModel sets this true only for STATE_PLAYING; paused, buffering and stopped all
         * give false.
         */
        public final boolean isPlaying;

        @Override
        public final String toString() {
            return new StringBuilder("PlaybackState(isPlaying=").append(isPlaying).append(')').toString();
        }

        public PlaybackState(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerState.PlaybackState)) {
                return false;
            }
            PlayerState.PlaybackState other = (PlayerState.PlaybackState) o;
            return isPlaying == other.isPlaying;
        }

        @Override
        public final int hashCode() {
            int result = isPlaying ? 1 : 0;
            return result != 0 ? 1 : result;
        }
    }

    final class DurationState implements PlayerState {
        /**
         * PlayerViewModel.onMetadataChanged fills this with the metadata duration in milliseconds,
         * unlike its durationSeconds field; a 185.5 s track arrives as 185500.
         */
        public final int value;

        @Override
        public final String toString() {
            // Prints as Duration(...), not DurationState(...).
            return new StringBuilder("Duration(value=").append(value).append(')').toString();
        }

        public DurationState(int value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerState.DurationState)) {
                return false;
            }
            PlayerState.DurationState other = (PlayerState.DurationState) o;
            return value == other.value;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(value);
        }
    }

    /** How far playback is into the current track, in whole seconds. */
    final class Progress implements PlayerState {
        public final int seconds;

        public Progress(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public final String toString() {
            return "Progress(seconds=" + seconds + ')';
        }

        @Override
        public final boolean equals(Object o) {
            // The same field equality the other states spell out step by step, in one expression.
            return this == o || (o instanceof PlayerState.Progress && seconds == ((PlayerState.Progress) o).seconds);
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode returns the value itself, so Progress(61) hashes to 61.
            return Integer.hashCode(seconds);
        }
    }

    final class PlaybackRateChanged implements PlayerState {
        /**
         * Plain int with no range check; its scale is whatever the sender uses.
         */
        public final int value;

        @Override
        public final String toString() {
            return new StringBuilder("PlaybackRateChanged(value=").append(value).append(')').toString();
        }

        public PlaybackRateChanged(int value) {
            this.value = value;
        }

        /** The rate under the name the radio screen reads (state.rate). */
        public final int getRate() {
            return value;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerState.PlaybackRateChanged)) {
                return false;
            }
            PlayerState.PlaybackRateChanged other = (PlayerState.PlaybackRateChanged) o;
            // Equal rates give equal states, so re-sending the current rate yields an equal value.
            return value == other.value;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(value);
        }
    }

    final class ArticleChanged implements PlayerState {
        public final ArticleChangedEvent event;

        @Override
        public final String toString() {
            return new StringBuilder("ArticleChanged(event=").append(event).append(')').toString();
        }

        public ArticleChanged(ArticleChangedEvent event) {
            // Rejecting null lets equals, hashCode and toString rely on the event.
            Intrinsics.checkNotNullParameter(event, "event");
            this.event = event;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerState.ArticleChanged)) {
                return false;
            }
            PlayerState.ArticleChanged other = (PlayerState.ArticleChanged) o;
            // Events are compared with ArticleChangedEvent's own equals.
            if (!Intrinsics.areEqual(event, other.event)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return event.hashCode();
        }
    }
}
