/*
 * Checks the app's AES-SIV key manager and wrapper through Tink's registry. register() installs
 * both once before any test. newCipher() builds a fresh keyset from a TINK-prefixed template and
 * asks it for a DeterministicAead, which each test uses to seal and open bytes. Registration must
 * come first, because generateNew and getPrimitive look up the key type and the wrapper in the
 * registry.
 */
package aessiv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Protected content goes through the app's AES-SIV key manager and wrapper. */
public class AesSivTest {

	@BeforeClass
	public static void register() throws GeneralSecurityException {
		// The true flag allows new keys of this type to be generated, which
		// KeysetHandle.generateNew in newCipher needs.
		Registry.registerKeyManager(new AesSivKeyManager(), true);
		Registry.registerPrimitiveWrapper(new AesSivWrapper());
	}

	private static DeterministicAead newCipher() throws GeneralSecurityException {
		// The format asks for 64-byte keys, the only size validateKey accepts (see
		// onlySixtyFourByteKeysAreValid).
		byte[] format = AesSivKeyFormat.newBuilder().setKeySize(64).build().toByteArray();
		KeyTemplate template = KeyTemplate.create(new AesSivKeyManager().getKeyType(), format,
				KeyTemplate.OutputPrefixType.TINK);
		return KeysetHandle.generateNew(template).getPrimitive(DeterministicAead.class);
	}

	@Test
	public void encryptsDeterministicallyAndDecrypts() throws GeneralSecurityException {
		DeterministicAead cipher = newCipher();
		byte[] page = "page 3 of issue 42".getBytes(StandardCharsets.UTF_8);
		byte[] ad = "issue_password".getBytes(StandardCharsets.UTF_8);
		byte[] sealed = cipher.encryptDeterministically(page, ad);
		// Sealing the same page with the same associated data twice must give identical bytes;
		// that sameness is what makes the encryption deterministic.
		assertArrayEquals(sealed, cipher.encryptDeterministically(page, ad));
		// 5-byte key prefix, 16-byte synthetic IV, then the text
		assertEquals(5 + 16 + page.length, sealed.length);
		assertArrayEquals(page, cipher.decryptDeterministically(sealed, ad));
	}

	@Test
	public void wrongAssociatedDataOrKeyFails() throws GeneralSecurityException {
		DeterministicAead cipher = newCipher();
		byte[] sealed = cipher.encryptDeterministically(new byte[] {1, 2, 3}, new byte[0]);
		// The wrong associated data {9} must be refused both by the key that sealed the bytes and
		// by an unrelated fresh key, with the same message each time.
		for (DeterministicAead reader : new DeterministicAead[] {cipher, newCipher()}) {
			try {
				reader.decryptDeterministically(sealed, new byte[] {9});
				fail();
			} catch (GeneralSecurityException e) {
				assertEquals("decryption failed", e.getMessage());
			}
		}
	}

	@Test
	public void onlySixtyFourByteKeysAreValid() {
		// A key of 32 zero bytes is half the accepted size; only its length matters to validateKey
		// here.
		AesSivKey key = AesSivKey.newBuilder().setKeyValue(ByteString.copyFrom(new byte[32])).build();
		try {
			new AesSivKeyManager().validateKey(key);
			fail();
		} catch (GeneralSecurityException e) {
			assertEquals("invalid key size: 32. Valid keys must have 64 bytes.", e.getMessage());
		}
	}
}
