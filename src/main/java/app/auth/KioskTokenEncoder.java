/*
 * Builds an encrypted token that describes a kiosk operation for the current session. createToken
 * reads the sync time and session token from the ServiceManager's default service and joins them
 * with the operation name and the current UTC time. It then encrypts that text with AES in CBC
 * mode, using the class-wide key and IV, and returns it as URL-safe Base64. KioskOperation
 * supplies the name that leads the text.
 */
package app.auth;

import android.util.Base64;

import com.evsanor.pressreader.android.core.Service;

import app.core.ServiceManager;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KioskTokenEncoder {
    public static final byte[] key;
    public final ServiceManager serviceManager;
    /**
     * The CBC initialisation vector is 16 bytes, one AES block, and the same array serves every
     * token.
     */
    public static final byte[] iv = new byte[16];

    public enum KioskOperation {
        BUY("BUY"),
        WEBVIEW("WEBVIEW");

        private final String value;

        KioskOperation(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    static {
        // The AES key is the UTF-8 bytes of this string, built once when the class loads.
        byte[] bytes = "REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        key = bytes;
    }

    public KioskTokenEncoder(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
    }

    // Encrypts "operation,syncTime,token,timestamp" with AES and returns it as URL-safe Base64.
    public final String createToken(KioskOperation operation) {
        try {
            Intrinsics.checkNotNullParameter(operation, "operation");
            Service defaultService = this.serviceManager.getDefaultService();
            // With no default service, syncTime and token stay null, and string concatenation then
            // writes each of them as the text "null".
            Long syncTime = defaultService == null ? null : Long.valueOf(defaultService.syncTime);
            String token = defaultService != null ? defaultService.token : null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // Fixing the zone to UTC and the locale to Locale.US keeps the timestamp text the same
            // whatever the device's own settings are.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String input = operation.getValue() + ',' + syncTime + ',' + token + ',' + simpleDateFormat.format(new Date());
            byte[] keyBytes = key;
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = input.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] iv2 = iv;
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv2);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(bytes);
            Intrinsics.checkNotNullExpressionValue(encrypted, "cipher.doFinal(input)");
            // Flags 11 combine URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), so the token has no
            // line breaks and no '=' padding and can sit inside a URL.
            byte[] encoded = Base64.encode(encrypted, 11);
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(output, Base64.UR…RAP or Base64.NO_PADDING)");
            return new String(encoded, charset);
        } catch (Throwable thrown) {
            // Cipher and charset failures, checked or not, leave the method undeclared through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
