package codec;

import android.util.Base64;

import java.io.InvalidObjectException;

/** The nd answers' encoded element texts: Base64 in the XML, bytes once decoded. */
public final class Decoder {

    private Decoder() {
    }

    /** The text's bytes; a text that is no Base64 is refused. */
    public static byte[] decode(String text) throws InvalidObjectException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new InvalidObjectException("not Base64: " + e.getMessage());
        }
    }
}
