/*
 * Reads and writes big-endian four-byte integers and raw byte strings on streams; writeInt
 * produces what readFourByteInt reads, and each write flushes immediately.
 */
package cn.zenrevik.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static long readFourByteInt(InputStream input) throws IOException {
        byte[] buffer;
        try {
            buffer = new byte[4];
        } catch (OutOfMemoryError e) {
            return -1;
        }
        if (input.markSupported()) {
            input.mark(4);
        }
        // A single read call; fewer than four bytes counts as failure, and a partial read rewinds
        // to the mark.
        int readSize = input.read(buffer, 0, 4);
        if (readSize <= 0) {
            return -1;
        }
        if (readSize < 4) {
            input.reset();
            return -1;
        }
        // Builds an unsigned big-endian value; the long mask keeps a high byte like 0xFF from
        // sign-extending, so FF FF FF FF gives 4294967295 and 01 02 03 04 gives 16909060.
        long param = ((buffer[0] << 24) & 0xFF000000L) | ((buffer[1] << 16) & 0x00FF0000)
                | ((buffer[2] << 8) & 0x0000FF00) | (buffer[3] & 0x000000FF);
        return param;
    }

    public static CharSequence readString(InputStream input, int maxReadSize) throws IOException {
        final int bufferCacheSize = Math.min(maxReadSize, 2048);
        byte[] buffer;
        try {
            buffer = new byte[bufferCacheSize];
        } catch (OutOfMemoryError e) {
            return null;
        }
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream(2048);
            int readSize = 0;
            // Reads chunks of at most 2048 bytes until maxReadSize is used up or the stream ends;
            // a maxReadSize of 5000 reads 2048, 2048, then 904.
            while (maxReadSize > 0
                    && (readSize = input.read(buffer, 0, Math.min(bufferCacheSize, maxReadSize))) != -1) {
                output.write(buffer, 0, readSize);
                maxReadSize -= readSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (output != null) {
                output.close();
            }
            return null;
        }
        // Decodes with the platform default charset; a read error returns null instead.
        String result = output.toString();
        output.close();
        return result;
    }

    public static void writeInt(OutputStream output, int value) throws IOException {
        byte b[] = new byte[4];
        b[0] = (byte) (value >>> 24);
        b[1] = (byte) (value >> 16);
        b[2] = (byte) (value >> 8);
        b[3] = (byte) value;
        output.write(b);
        output.flush();
    }

    public static void writeString(OutputStream output, String value) throws IOException {
        output.write(value.getBytes());
        output.flush();
    }
}
