package codec;

/** A decoded element text, as the parse hands it on (its bytes). */
public final class DecodedValue {
    public final byte[] bytes;

    private DecodedValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static DecodedValue of(byte[] bytes) {
        return new DecodedValue(bytes);
    }
}
