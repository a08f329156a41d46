/*
 * Player commands that take arguments from outside the player, such as the issue to open, a
 * lifecycle owner with its bundle, and text-to-speech and resume actions. Commands with data are
 * immutable holders, and those without data expose one shared INSTANCE.
 */
package app.fetch;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public interface PlayerCommandWithArgs {
    final class CommandWithParams implements PlayerCommandWithArgs {
        public final String first;
        public final String second;

        /**
         * Neither value is null-checked, unlike in OpenWithLifecycle, so both getters can return
         * null.
         */
        public CommandWithParams(String first, String second) {
            this.first = first;
            this.second = second;
        }

        /** The issue's cid (the first argument). */
        public final String getIssueCid() {
            return first;
        }

        /** The issue's date in yyyyMMdd form (the second argument). */
        public final String getIssueDate() {
            return second;
        }
    }

    final class OpenWithLifecycle implements PlayerCommandWithArgs {
        public final LifecycleOwner lifecycleOwner;
        public final Bundle args;

        public OpenWithLifecycle(LifecycleOwner lifecycleOwner, Bundle args) {
            // Both arguments are checked before assignment, so no holder with a null owner or
            // bundle can exist.
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(args, "args");
            this.lifecycleOwner = lifecycleOwner;
            this.args = args;
        }
    }

    final class CommandTtsStop implements PlayerCommandWithArgs {
        /**
         * Carries nothing; INSTANCE is the shared value.
         */
        public static final PlayerCommandWithArgs.CommandTtsStop INSTANCE = new PlayerCommandWithArgs.CommandTtsStop();
    }

    /** Resumes playback when it is not playing. */
    final class CommandResume implements PlayerCommandWithArgs {
        public static final PlayerCommandWithArgs.CommandResume INSTANCE = new PlayerCommandWithArgs.CommandResume();
    }

    final class CommandTtsDefault implements PlayerCommandWithArgs {
        public static final PlayerCommandWithArgs.CommandTtsDefault INSTANCE = new PlayerCommandWithArgs.CommandTtsDefault();
    }

    final class CommandForceEnglishTts implements PlayerCommandWithArgs {
        public final String commandName;

        public CommandForceEnglishTts() {
            // The action is a fixed constant, identical in every instance, so any instance asks
            // the service for the same custom action.
            commandName = "COMMAND_TTS_FORCE_ENGLISH";
        }

        /** The custom action sent to the playback service. */
        public final String getAction() {
            return commandName;
        }
    }
}
