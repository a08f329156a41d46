package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes a log bundle for the support (LogBundler): AES (CBC, PKCS5 padding) under the SHA-256 of
 * the given key, with a random 16-byte IV written ahead of the encoded bytes.
 */
public final class StreamEncoder {

    public void encode(InputStream in, OutputStream out, String key) throws IOException {
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            out.write(iv);
            CipherOutputStream encoded = new CipherOutputStream(new NonClosingStream(out), cipher);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                encoded.write(buffer, 0, read);
            }
            // Closing writes the last block; the caller's stream stays open.
            encoded.close();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Passes writes through and leaves the caller's stream open on close. */
    private static final class NonClosingStream extends java.io.FilterOutputStream {
        NonClosingStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            flush();
        }
    }
}
