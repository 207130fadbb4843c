/*
 * Writes every log call twice: to Timber for the console, and as a timestamped line appended to a
 * text file in the app's private files folder, under one static lock. Before each append, the file
 * is rotated to a single .old copy once it passes 2 MiB, so at most two files exist. getLastLine
 * reads the current file backwards under the same lock, so it does not see a half-written line.
 * LogUtils finds both files through getLogFile and the name constants.
 */
package ru.gs.sscclient.utils.logs;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.gs.sscclient.MyApp;
import timber.log.Timber;

/**
 * The app's log: every line goes to Timber and is appended, with its time and level, to a log
 * file in the app's files folder, which the user can share (see {@link LogUtils}).
 * When the file grows past {@link #MAX_SIZE} it is moved to a ".old" file and a new one begins.
 */
public class FileLog {

    static final String LOG_DIR = "logs";
    static final String LOG_FILE = "log.txt";
    /**
     * The limit is 2 MiB. The size is checked before appending, so the file may pass it by the one
     * line being written.
     */
    private static final long MAX_SIZE = 2 * 1024 * 1024;

    private static final Object lock = new Object();
    /**
     * SimpleDateFormat is not thread-safe. It is used only inside write, while lock is held.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.US);

    private FileLog() {
    }

    public static void i(String message) {
        Timber.tag("FileLog").i(message);
        write("I", message);
    }

    public static void d(String message) {
        Timber.tag("FileLog").d(message);
        write("D", message);
    }

    public static void w(String message) {
        Timber.tag("FileLog").w(message);
        write("W", message);
    }

    public static void e(String message) {
        Timber.tag("FileLog").e(message);
        write("E", message);
    }

    public static void e(String message, Throwable throwable) {
        Timber.tag("FileLog").e(throwable, message);
        // The stack trace spans several lines in the file, and getLastLine counts each of them as
        // a separate line.
        write("E", message + "\n" + stackTrace(throwable));
    }

    public static void e(Throwable throwable) {
        Timber.tag("FileLog").e(throwable);
        write("E", stackTrace(throwable));
    }

    /**
     * The last {@code count} lines of the log file, the newest first; null when there is no log
     * file or it can't be read.
     */
    public static String[] getLastLine(int count) {
        File file = getLogFile();
        if (file == null || !file.exists() || count <= 0) {
            return null;
        }
        synchronized (lock) {
            List<String> lines = new ArrayList<>(count);
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                // Bytes are read from the end one at a time and collected reversed until a newline
                // closes a line. A file holding a, newline, bc, newline yields bc, then a. The
                // final newline and blank lines add nothing, and carriage returns are dropped.
                long pos = raf.length() - 1;
                StringBuilder reversed = new StringBuilder();
                while (pos >= 0 && lines.size() < count) {
                    raf.seek(pos);
                    int b = raf.read();
                    if (b == '\n') {
                        if (reversed.length() > 0) {
                            lines.add(decode(reversed));
                            reversed.setLength(0);
                        }
                    } else if (b != '\r') {
                        // Each byte is kept as a char in the range 0 to 255, so decode can cast it
                        // back unchanged and rebuild multi-byte UTF-8 characters.
                        reversed.append((char) b);
                    }
                    pos--;
                }
                // The file's first line has no newline before it, so it is closed here when the
                // loop has passed byte 0.
                if (reversed.length() > 0 && lines.size() < count) {
                    lines.add(decode(reversed));
                }
            } catch (IOException e) {
                Timber.tag("FileLog").w(e);
                return null;
            }
            return lines.toArray(new String[0]);
        }
    }

    /** The log file, or null when the application context is not there yet. */
    static File getLogFile() {
        Context context = MyApp.context;
        // Before the application context exists, write skips the file and only Timber gets the
        // message.
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        return new File(dir, LOG_FILE);
    }

    private static String decode(StringBuilder reversedBytes) {
        byte[] bytes = new byte[reversedBytes.length()];
        for (int i = 0; i < bytes.length; i++) {
            // Restores the original byte order before decoding, because decoding the reversed
            // bytes would break multi-byte characters.
            bytes[i] = (byte) reversedBytes.charAt(bytes.length - 1 - i);
        }
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String stackTrace(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static void write(String level, String message) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        synchronized (lock) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // Only one old copy is kept: the previous one is deleted before the current file
                // takes its name.
                if (file.length() > MAX_SIZE) {
                    File old = new File(dir, LOG_FILE + ".old");
                    old.delete();
                    file.renameTo(old);
                }
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                    writer.write(dateFormat.format(new Date()) + " " + level + " " + message);
                    writer.newLine();
                }
            } catch (IOException e) {
                // Write errors go to Timber only, not through write, which would recurse into the
                // same failing file.
                Timber.tag("FileLog").w(e, "can't write the log file");
            }
        }
    }
}
