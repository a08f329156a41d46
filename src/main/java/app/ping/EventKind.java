/*
 * Event kinds that carry an int value: three singletons with values 1, 2 and 3, plus Custom for
 * any number. The singletons keep Object's identity equality while Custom compares by number. So
 * Custom(1) is never equal to Initial.instance, even though both report value 1.
 */
package app.ping;

public abstract class EventKind {

    public int getValue() {
        return value;
    }

    public final int value;

    public EventKind(int value) {
        this.value = value;
    }

    public static final class Initial extends EventKind {

        public static final Initial instance = new Initial();

        /**
         * The constructor is public, so new Initial() makes a second object that is not equal to
         * instance.
         */
        public Initial() {
            super(1);
        }
    }

    public static final class Secondary extends EventKind {

        public static final Secondary instance = new Secondary();

        public Secondary() {
            super(2);
        }
    }

    public static final class Tertiary extends EventKind {

        public static final Tertiary instance = new Tertiary();

        public Tertiary() {
            super(3);
        }
    }

    public static final class Custom extends EventKind {

        public final int numericValue;

        public Custom(int numericValue) {
            super(numericValue);
            this.numericValue = numericValue;
        }

        /**
         * Returns the same number as value, since the constructor passes numericValue to super.
         */
        @Override
        public final int getValue() {
            return numericValue;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Custom(numericValue=");
            sb.append(numericValue);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Custom))
                return false;
            Custom other = (Custom)obj;
            if (numericValue != other.numericValue)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(numericValue);
        }
    }
}
