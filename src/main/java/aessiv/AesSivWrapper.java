/*
 * Combines a key set of DeterministicAead primitives into a single one. Encryption uses the
 * primary key and prefixes its identifier. Decryption picks keys by that prefix and then falls
 * back to raw keys. wrap is the entry point; PrefixedAead holds the set and does the work on each
 * call.
 */
package aessiv;

import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;

public final class AesSivWrapper implements PrimitiveWrapper {

    public static final Logger logger = Logger.getLogger(AesSivWrapper.class.getName());

    public static final class PrefixedAead implements DeterministicAead {
        public PrimitiveSet<DeterministicAead> primitive;

        public PrefixedAead(PrimitiveSet<DeterministicAead> primitive) {
            this.primitive = primitive;
        }

        @Override
        public byte[] encryptDeterministically(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // The output is the primary's identifier bytes followed by that key's ciphertext.
            return Bytes.concat(primitive.getPrimary().getIdentifier(), ((DeterministicAead) primitive.getPrimary().getPrimitive()).encryptDeterministically(plaintext, associatedData));
        }

        @Override
        public byte[] decryptDeterministically(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // Prefixed ciphertexts start with a 5-byte key identifier
            if (ciphertext.length > 5) {
                // Only ciphertexts longer than 5 bytes are split, e.g. a 40-byte input gives a
                // 5-byte prefix and a 35-byte body.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ctNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                // Every key sharing this prefix is tried in turn, and the first one that decrypts
                // wins.
                for (PrimitiveSet.Entry<DeterministicAead> entry : primitive.getPrimitive(prefix)) {
                    try {
                        return entry.getPrimitive().decryptDeterministically(ctNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        logger.info(
                                "ciphertext prefix matches a key, but cannot decrypt: "
                                        + e.toString());
                        // A failure is logged and the next match is tried, so one wrong key with a
                        // shared prefix does not end decryption.
                        continue;
                    }
                }
            }
            // Raw keys get the whole ciphertext, prefix bytes included, and are tried whenever no
            // prefixed key succeeded.
            for (PrimitiveSet.Entry<DeterministicAead> entry : primitive.getRawPrimitives()) {
                try {
                    return entry.getPrimitive().decryptDeterministically(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    // try the next raw key
                }
            }
            // Reached when no prefixed or raw key decrypts, including a ciphertext of 5 bytes or
            // fewer when there are no raw keys.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    @Override
    public Class<DeterministicAead> getInputPrimitiveClass() {
        return DeterministicAead.class;
    }

    @Override
    public Class<DeterministicAead> getPrimitiveClass() {
        return DeterministicAead.class;
    }

    @Override
    public Object wrap(PrimitiveSet primitives) throws GeneralSecurityException {
        return new PrefixedAead(primitives);
    }
}
