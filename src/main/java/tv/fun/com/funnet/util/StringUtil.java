/*
 * Reads an input stream to its end in 4096-byte chunks, decodes the bytes as UTF-8 and closes the
 * stream. Checked exceptions are rethrown unchecked through sneakyThrow, so readToString declares
 * none.
 */
package tv.fun.com.funnet.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StringUtil {
    public static String readToString(InputStream is) {
        try {
            // A null stream returns null and has nothing to close.
            if (is == null) {
                return null;
            }
            try {
                int count = 0;
                byte[] arrayOfByte = new byte[4096];
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    count = is.read(arrayOfByte);
                    if (-1 == count) {
                        break;
                    }
                    localByteArrayOutputStream.write(arrayOfByte, 0, count);
                }
                String str = new String(localByteArrayOutputStream.toByteArray(), "utf-8");
                localByteArrayOutputStream.close();
                return str;
            } catch (Exception e) {
                // Rethrowing lets the finally block close the stream before the outer catch
                // handles the exception.
                throw e;
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        } catch (Throwable t) {
            // sneakyThrow throws by itself; the throw keyword only tells the compiler this path
            // never returns.
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
