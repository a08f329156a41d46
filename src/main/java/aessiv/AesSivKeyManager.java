/*
 * Defines Tink's handling of AesSivKey. It turns a stored key into a DeterministicAead backed by
 * AesSiv, parses and validates serialized keys, and creates new random keys from a key format. The
 * key check and the format check both accept exactly 64 bytes. Keys are created with version 0,
 * and validateKey compares key versions against getVersion.
 */
package aessiv;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.KeyData;

import com.google.crypto.tink.subtle.AesSiv;
import com.google.crypto.tink.subtle.Validators;
import com.google.crypto.tink.subtle.Random;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTypeManager;

public final class AesSivKeyManager extends KeyTypeManager {

    /**
     * The primitive factory builds AesSiv directly from the raw key bytes, with no size check of
     * its own.
     */
    public AesSivKeyManager() {
        super(
                AesSivKey.class,
                new KeyTypeManager.PrimitiveFactory(DeterministicAead.class) {
                    @Override
                    public Object getPrimitive(Object input) throws GeneralSecurityException {
                        AesSivKey key = (AesSivKey) input;
                        return new AesSiv(key.getKeyValue().toByteArray());
                    }
                });
    }

    @Override
    public String getKeyType() {
        // This type URL is what links stored keys to this manager.
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public int getVersion() {
        // validateKey passes this to Validators.validateVersion as the highest version it accepts.
        return 0;
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public AesSivKey parseKey(ByteString byteString)
            throws InvalidProtocolBufferException {
        // The empty extension registry means no protobuf extensions are resolved while parsing.
        return AesSivKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public void validateKey(MessageLite baseKey) throws GeneralSecurityException {
        AesSivKey key = (AesSivKey) baseKey;
        Validators.validateVersion(key.getVersion(), getVersion());
        // 64 bytes is the only accepted length, e.g. a 32-byte key fails with 'invalid key size:
        // 32'.
        if (key.getKeyValue().size() != 64) {
            throw new InvalidKeyException(
                    "invalid key size: "
                            + key.getKeyValue().size()
                            + ". Valid keys must have 64 bytes.");
        }
    }

    @Override
    public KeyTypeManager.KeyFactory<AesSivKeyFormat, AesSivKey> keyFactory() {
        return new KeyTypeManager.KeyFactory<AesSivKeyFormat, AesSivKey>(AesSivKeyFormat.class) {
            @Override
            public void validateKeyFormat(AesSivKeyFormat format) throws GeneralSecurityException {
                // The same 64-byte rule, applied to a format before keys are made from it.
                if (format.getKeySize() != 64) {
                    throw new InvalidAlgorithmParameterException(
                            "invalid key size: "
                                    + format.getKeySize()
                                    + ". Valid keys must have 64 bytes.");
                }
            }

            @Override
            public AesSivKeyFormat parseKeyFormat(ByteString byteString)
                    throws InvalidProtocolBufferException {
                return AesSivKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public AesSivKey createKey(AesSivKeyFormat format) throws GeneralSecurityException {
                AesSivKey.Builder builder = AesSivKey.newBuilder();
                // createKey draws format.getKeySize() random bytes without checking the size, so
                // the 64-byte rule comes only from validateKeyFormat.
                byte[] keyBytes = Random.randBytes(format.getKeySize());
                ByteString byteString = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
                builder.setKeyValue(byteString);
                // Clearing the version leaves the protobuf default of 0, which matches getVersion.
                builder.clearVersion();
                return builder.build();
            }
        };
    }
}
