// Stand-in for the vinyl API's request/reply encoding (done natively by libtvdecode in the
// app, kw.decode.JniManager.kwencodeInfo/kwdecodeInfo and KwDecode.Kwencode/Kwdecode). Here it
// is a plain reversible encoding, shared by the native stand-in and the API stand-in server:
// URL-safe Base64 of the UTF-8 text, without padding, so it passes through a query string
// whether the caller URL-encodes it or not.
package apistub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class PlainCodec {

    private PlainCodec() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes encode's output; also takes standard Base64 and padding. Not Base64: null. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim().replace('+', '-').replace('/', '_').replace(" ", "-");
        while (s.endsWith("=")) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            return new String(Base64.getUrlDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
