/*
 * Commands for the player, one class per action under a shared marker interface. Commands that
 * carry a value (seek position, rate, contents index) are immutable holders created per use. The
 * rest have no fields, and each exposes one shared INSTANCE.
 */
package app.fetch;

public interface PlayerCommand {

    final class CommandSeek implements PlayerCommand {
        /**
         * No range check is made here; the receiver decides what a position outside the track
         * means.
         */
        public final int position;

        public CommandSeek(int position) {
            this.position = position;
        }
    }

    final class CommandSetRate implements PlayerCommand {
        /**
         * ItemClickHandler fills this with the chosen row index of the speed popup, so it is a
         * position in that list rather than a multiplier.
         */
        public final int rate;

        public CommandSetRate(int rate) {
            this.rate = rate;
        }
    }

    final class CommandForward implements PlayerCommand {
        /**
         * No fields, so every instance is equivalent; INSTANCE saves allocating one per command,
         * and the same holds for the other field-less commands below.
         */
        public static final PlayerCommand.CommandForward INSTANCE = new PlayerCommand.CommandForward();
    }

    final class CommandRewind implements PlayerCommand {
        public static final PlayerCommand.CommandRewind INSTANCE = new PlayerCommand.CommandRewind();
    }

    final class CommandNext implements PlayerCommand {
        public static final PlayerCommand.CommandNext INSTANCE = new PlayerCommand.CommandNext();
    }

    final class CommandPrevious implements PlayerCommand {
        public static final PlayerCommand.CommandPrevious INSTANCE = new PlayerCommand.CommandPrevious();
    }

    final class CommandPlay implements PlayerCommand {
        public static final PlayerCommand.CommandPlay INSTANCE = new PlayerCommand.CommandPlay();
    }

    final class CommandPause implements PlayerCommand {
        public static final PlayerCommand.CommandPause INSTANCE = new PlayerCommand.CommandPause();
    }

    final class CommandStop implements PlayerCommand {
        public static final PlayerCommand.CommandStop INSTANCE = new PlayerCommand.CommandStop();
    }

    final class CommandToggle implements PlayerCommand {
        public static final PlayerCommand.CommandToggle INSTANCE = new PlayerCommand.CommandToggle();
    }

    final class CommandSpeed implements PlayerCommand {
        public static final PlayerCommand.CommandSpeed INSTANCE = new PlayerCommand.CommandSpeed();
    }

    final class CommandShowToc implements PlayerCommand {
        public static final PlayerCommand.CommandShowToc INSTANCE = new PlayerCommand.CommandShowToc();
    }

    final class CommandHideToc implements PlayerCommand {
        public static final PlayerCommand.CommandHideToc INSTANCE = new PlayerCommand.CommandHideToc();
    }

    /** Picks the table of contents' entry at index. */
    final class CommandSelectTocItem implements PlayerCommand {
        public final int index;

        /**
         * No range check is made here; an index past the end of the contents is left to the
         * receiver.
         */
        public CommandSelectTocItem(int index) {
            this.index = index;
        }
    }
}
