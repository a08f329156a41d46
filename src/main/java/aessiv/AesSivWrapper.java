package aessiv;

import cryptoutil.ByteArrays;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

import crypto.DeterministicCipher;
import crypto.KeyedPrimitiveSet;
import crypto.PrimitiveSetWrapper;

/**
 * Combines a set of keyed ciphers into one cipher. It encrypts with the primary and decrypts with
 * any key that matches.
 */
public final class AesSivWrapper implements PrimitiveSetWrapper {

    public static final Logger logger = Logger.getLogger(AesSivWrapper.class.getName());

    public static final class PrefixedAead implements DeterministicCipher {
        public KeyedPrimitiveSet<DeterministicCipher> primitive;

        public PrefixedAead(KeyedPrimitiveSet<DeterministicCipher> primitive) {
            this.primitive = primitive;
        }

        @Override
        public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // The output is the primary's identifier followed by its ciphertext. decrypt assumes
            // the identifier is 5 bytes long.
            return ByteArrays.concat(primitive.primary.getIdentifier(), ((DeterministicCipher) primitive.primary.primitive).encrypt(plaintext, associatedData));
        }

        @Override
        public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // Prefixed ciphertexts start with a 5-byte key identifier
            if (ciphertext.length > 5) {
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ctNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                // Every key with this prefix is tried in turn. A failure is logged and the next
                // key is tried; ciphertexts of 5 bytes or fewer skip this step.
                for (KeyedPrimitiveSet.Entry<DeterministicCipher> entry : primitive.getPrimitivesByPrefix(prefix)) {
                    try {
                        return entry.primitive.decrypt(ctNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        logger.info(
                                "ciphertext prefix matches a key, but cannot decrypt: "
                                        + e.toString());
                        continue;
                    }
                }
            }
            // Raw keys get the whole ciphertext, prefix bytes included. They are tried even after
            // the prefixed keys have failed.
            for (KeyedPrimitiveSet.Entry<DeterministicCipher> entry : primitive.getRawPrimitives()) {
                try {
                    return entry.primitive.decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    // try the next raw key
                }
            }
            // Reached when no key decrypts, including when the set is empty.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    @Override
    public Class<DeterministicCipher> getInputPrimitiveClass() {
        return DeterministicCipher.class;
    }

    @Override
    public Class<DeterministicCipher> getPrimitiveClass() {
        // The input and output primitive types are the same, so wrapping keeps the interface
        // unchanged.
        return DeterministicCipher.class;
    }

    @Override
    public Object wrap(KeyedPrimitiveSet primitives) throws GeneralSecurityException {
        return new PrefixedAead(primitives);
    }
}
