/*
 * Appends one encrypted log record. A timestamped "tag msg" line is DES-encrypted with the given
 * key and written as a length prefix from LengthEncoder followed by the ciphertext, so a reader
 * can split the records apart.
 */
package app.core;

import android.text.format.DateFormat;

import java.io.PrintStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class EncryptedLogger {
    public static void writeLog(PrintStream writer, byte[] key, String tag, String msg) {
        // Nothing is written or flushed when the writer is missing or key, tag or msg is empty.
        if (writer == null || CommonUtils.isEmpty(key)
                || CommonUtils.isEmpty(tag) || CommonUtils.isEmpty(msg)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(DateFormat.format("MM-dd kk:mm:ss", System.currentTimeMillis()));
        buffer.append(" ").append(tag).append(" ").append(msg);
        String value = buffer.toString();
        // DESKeySpec throws for a key shorter than 8 bytes. That failure, or any other, is printed
        // and the record is dropped, but the writer below is still flushed.
        try {
            DESKeySpec keySpec = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey devKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, devKey);
            byte[] bytes = cipher.doFinal(value.getBytes());
            byte[] lengthBytes = LengthEncoder.encode(bytes.length);

            writer.write(lengthBytes);
            writer.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        writer.flush();
    }
}
