// Reads and writes the SDK's cached files (configs) in its files folder.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class FileReader {
    private FileReader() {
    }

    public static boolean saveToFile(@NonNull String dirPath, @NonNull String fileName, @NonNull String content) {
        File dir = new File(dirPath);
        // Missing parent folders are created; false is returned if they can't be made.
        if (!dir.exists() && !dir.mkdirs()) return false;
        // FileOutputStream truncates an existing file, so the content replaces it.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @NonNull
    public static String readFromFile(@NonNull String dirPath, @NonNull String fileName) throws IOException {
        File file = new File(dirPath, fileName);
        // The buffer is sized from the file's length at this moment; a missing file has length 0,
        // and FileInputStream then throws FileNotFoundException to the caller.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            // A read may return fewer bytes than asked, so the loop goes on until the buffer is
            // full or the stream ends with -1.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
