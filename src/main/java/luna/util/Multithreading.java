/*
 * Holds two shared executors created once when the class loads: a fixed pool of 100 threads for
 * one-off work through runAsync, and a scheduled pool of 10 threads for delayed or repeating work
 * through the two schedule overloads. Each pool has its own thread factory that names threads from
 * a string built in its static initializer plus a per-factory counter. Neither pool is shut down
 * anywhere in this class.
 */
package luna.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Multithreading {

    /**
     * getTotal casts this to ThreadPoolExecutor, which holds because newFixedThreadPool returns
     * one.
     */
    public static final ExecutorService POOL;
    private static final ScheduledExecutorService RUNNABLE_POOL;

    static {
        POOL = Executors.newFixedThreadPool(100, new ThreadFactory() {
            // Increments once per created thread, so the first thread's number is 1.
            private final AtomicInteger counter = new AtomicInteger(0);
            // constants[0] is used both as index 0 and as a starting offset, and constants[1] as
            // the names array length of 1.
            private static int[] constants = new int[2];
            private static String[] names;

            static {
                // Order matters: initNames reads both entries of constants, so they must be filled
                // first.
                initConstants();
                initNames();
            }

            @Override
            public Thread newThread(Runnable r) {
                // names[0] serves as a String.format pattern with the counter as its argument.
                return new Thread(r, String.format(names[constants[0]], counter.incrementAndGet()));
            }

            private static void initConstants() {
                constants[0] = 0;
                constants[1] = 1;
            }

            private static void initNames() {
                names = new String[constants[1]];
                names[constants[0]] = decodeString("", "");
            }

            // Base64-decodes the input, then XORs each char with the repeating key
            private static String decodeString(String encoded, String key) {
                encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                StringBuilder builder = new StringBuilder();
                char[] keyChars = key.toCharArray();
                int keyIndex = constants[0];
                char[] encodedChars = encoded.toCharArray();
                int length = encodedChars.length;
                for (int i = constants[0]; i < length; i++) {
                    char c = encodedChars[i];
                    // keyIndex cycles through the key, so with a 3-char key, chars 0 to 4 are
                    // XORed with key chars 0, 1, 2, 0, 1.
                    builder.append((char)(c ^ keyChars[(keyIndex++ % keyChars.length)]));
                }
                return String.valueOf(builder);
            }
        });
        RUNNABLE_POOL = Executors.newScheduledThreadPool(10, new ThreadFactory() {
            private static int[] constants;
            private final AtomicInteger counter = new AtomicInteger();
            private static String[] names;

            static {
                initConstants();
                initNames();
            }

            @Override
            public Thread newThread(Runnable r) {
                // Unlike the first factory, this appends the counter directly to names[0], so
                // names run prefix1, prefix2, and so on.
                return new Thread(r, String.valueOf(new StringBuilder(names[constants[0]]).append(counter.incrementAndGet())));
            }

            private static void initConstants() {
                // The array is allocated here instead of at its declaration, so initConstants must
                // run before anything reads constants.
                constants = new int[2];
                constants[0] = 0;
                constants[1] = 1;
            }

            private static void initNames() {
                names = new String[constants[1]];
                names[constants[0]] = decodeString("", "");
            }

            // Base64-decodes the input, then XORs each char with the repeating key
            private static String decodeString(String encoded, String key) {
                encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                StringBuilder builder = new StringBuilder();
                char[] keyChars = key.toCharArray();
                int keyIndex = constants[0];
                char[] encodedChars = encoded.toCharArray();
                int length = encodedChars.length;
                for (int i = constants[0]; i < length; i++) {
                    char c = encodedChars[i];
                    builder.append((char)(c ^ keyChars[(keyIndex++ % keyChars.length)]));
                }
                return String.valueOf(builder);
            }
        });
    }

    public static int getTotal() {
        // Counts only threads of the fixed pool that are running tasks right now, not the
        // scheduled pool; the figure is a snapshot that can change at once.
        return ((ThreadPoolExecutor) POOL).getActiveCount();
    }
    
    public static void schedule(final Runnable r, final long time, final TimeUnit tu) {
        // Runs r once after the delay; the returned future is discarded, so the task cannot be
        // cancelled through this class.
        RUNNABLE_POOL.schedule(r, time, tu);
    }

    public static void schedule(Runnable r, final long initialDelay, final long delay, final TimeUnit tu) {
        // Runs start every delay units after initialDelay; a run that overruns pushes back the
        // next instead of overlapping, and a run that throws stops all later runs.
        RUNNABLE_POOL.scheduleAtFixedRate(r, initialDelay, delay, tu);
    }

    public static void runAsync(Runnable runnable) {
        // When all 100 threads are busy, the task waits in the fixed pool's unbounded queue.
        POOL.execute(runnable);
    }

}
