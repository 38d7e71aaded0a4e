/*
 * Tests the HTTP helpers against a JDK HttpServer on a free loopback port, and the failure path of
 * the download and upload threads. The get test serves one body with a known length, the same body
 * chunked, and a 404. It expects the bytes back for both 200 answers and an IOException whose
 * message ends with the status otherwise. The thread test passes a string that is not a URL and
 * waits up to ten seconds for each listener callback through a CompletableFuture.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HttpNetworkTest {
    @TempDir
    Path gameDir;

    @Test
    void httpUtilsGetReturnsTheBodyOfA2xxAnswerWithOrWithoutItsLengthAndThrowsOnAnotherStatus() throws Exception {
        // The game is made only for its side effects; the instance is not kept.
        new Minecraft(gameDir.toFile());
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> answer(exchange, 200, "release M7"));
        server.createContext("/chunked", exchange -> answer(exchange, 200, "release M7", 0));
        server.createContext("/missing", exchange -> answer(exchange, 404, "not here"));
        server.start();
        try {
            // The actual port is read back from the server because it was chosen at bind time.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("release M7", new String(HttpUtils.get(base + "/ok"), StandardCharsets.UTF_8));
            assertEquals("release M7", new String(HttpUtils.get(base + "/chunked"), StandardCharsets.UTF_8));
            IOException e = assertThrows(IOException.class, () -> HttpUtils.get(base + "/missing"));
            assertTrue(e.getMessage().endsWith("404"), e.getMessage());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        // The length header counts UTF-8 bytes, not characters.
        answer(exchange, status, body, body.getBytes(StandardCharsets.UTF_8).length);
    }

    /** Answers with the given length header; 0 sends the body in chunks, with no length. */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body, long length) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Under HttpServer's rules a length of 0 sends a chunked body, and a positive length must
        // match the bytes written.
        exchange.sendResponseHeaders(status, length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    void downloadAndUploadThreadsReportTheirFailureToTheirListener() throws Exception {
        new Minecraft(gameDir.toFile());
        CompletableFuture<Object[]> download = new CompletableFuture<>();
        // The thread is started and the test blocks on the future rather than on the thread.
        new FileDownloadThread("no url", (url, bytes, exception) -> download.complete(new Object[] {url, bytes, exception})).start();
        Object[] result = download.get(10, TimeUnit.SECONDS);
        assertEquals("no url", result[0]);
        // A failed download hands the listener no bytes.
        assertNull(result[1]);
        assertInstanceOf(MalformedURLException.class, result[2]);

        byte[] content = {1, 2, 3};
        CompletableFuture<Object[]> upload = new CompletableFuture<>();
        new FileUploadThread("no url", null, content, (url, sent, exception) -> upload.complete(new Object[] {url, sent, exception})).start();
        result = upload.get(10, TimeUnit.SECONDS);
        assertEquals("no url", result[0]);
        // The upload listener gets back the very array it was given.
        assertSame(content, result[1]);
        assertInstanceOf(MalformedURLException.class, result[2]);
    }
}
