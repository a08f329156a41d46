package aessiv;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import proto.AesSivKey;
import proto.AesSivKeyFormat;
import proto.KeyData;

import cryptoutil.AesSiv;
import cryptoutil.ErrorCallback;
import cryptoutil.Randomness;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import crypto.DeterministicCipher;
import crypto.KeyManagerBase;

/**
 * Key manager for AES-SIV keys. It parses, validates and creates AesSivKey messages and turns them
 * into DeterministicCipher primitives.
 */
public final class AesSivKeyManager extends KeyManagerBase {

    public AesSivKeyManager() {
        super(
                AesSivKey.class,
                new KeyManagerBase.PrimitiveCreator(DeterministicCipher.class) {
                    @Override
                    public Object getPrimitive(Object input) throws GeneralSecurityException {
                        // An input that is not an AesSivKey fails this cast with
                        // ClassCastException. The key size is checked in validateKey, not here.
                        AesSivKey key = (AesSivKey) input;
                        return new AesSiv(key.getKeyValue().toByteArray());
                    }
                });
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public AesSivKey parseKey(ByteString byteString)
            throws InvalidProtocolBufferException {
        // With the empty registry no protobuf extensions are recognised. Malformed bytes throw
        // InvalidProtocolBufferException.
        return AesSivKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public void validateKey(MessageLite baseKey) throws GeneralSecurityException {
        // The version is checked before the size. Only 64-byte keys pass: a 32-byte key fails with
        // "invalid key size: 32".
        AesSivKey key = (AesSivKey) baseKey;
        ErrorCallback.validateVersion(key.getVersion());
        if (key.getKeyValue().size() != 64) {
            throw new InvalidKeyException(
                    "invalid key size: "
                            + key.getKeyValue().size()
                            + ". Valid keys must have 64 bytes.");
        }
    }

    @Override
    public KeyManagerBase.KeyCreator<AesSivKeyFormat, AesSivKey> keyCreator() {
        return new KeyManagerBase.KeyCreator<AesSivKeyFormat, AesSivKey>(AesSivKeyFormat.class) {
            @Override
            public void validateKeyFormat(AesSivKeyFormat format) throws GeneralSecurityException {
                // Formats follow the same 64-byte rule, so a format that passes here yields keys
                // that pass the size check in validateKey.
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
                GeneratedMessageLite.Builder builder = AesSivKey.newBuilder();
                // The bytes come straight from Randomness at the format's size, and createKey does
                // not recheck that size.
                byte[] keyBytes = Randomness.randBytes(format.getKeySize());
                ByteString byteString = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
                // copyOnWrite before each direct change to builder.instance keeps a previously
                // built message from sharing that instance.
                builder.copyOnWrite();
                AesSivKey.setKeyValue((AesSivKey) builder.instance, byteString);
                builder.copyOnWrite();
                // New keys carry the default version.
                AesSivKey.clearVersion((AesSivKey) builder.instance);
                return (AesSivKey) builder.build();
            }
        };
    }
}
