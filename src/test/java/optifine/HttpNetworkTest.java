package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
    void httpUtilsGetReturnsTheBodyOfA2xxAnswerAndThrowsOnAnotherStatus() throws Exception {
        new Minecraft(gameDir.toFile()).setProxy(Proxy.NO_PROXY);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> answer(exchange, 200, "release M7"));
        server.createContext("/missing", exchange -> answer(exchange, 404, "not here"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("release M7", new String(HttpUtils.get(base + "/ok"), StandardCharsets.UTF_8));
            IOException e = assertThrows(IOException.class, () -> HttpUtils.get(base + "/missing"));
            assertTrue(e.getMessage().endsWith("404"), e.getMessage());
        } finally {
            server.stop(0);
        }
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    void downloadAndUploadThreadsReportTheirFailureToTheirListener() throws Exception {
        new Minecraft(gameDir.toFile());
        CompletableFuture<Object[]> download = new CompletableFuture<>();
        new FileDownloadThread("no url", (url, bytes, exception) -> download.complete(new Object[] {url, bytes, exception})).start();
        Object[] result = download.get(10, TimeUnit.SECONDS);
        assertEquals("no url", result[0]);
        assertNull(result[1]);
        assertInstanceOf(MalformedURLException.class, result[2]);

        byte[] content = {1, 2, 3};
        CompletableFuture<Object[]> upload = new CompletableFuture<>();
        new FileUploadThread("no url", null, content, (url, sent, exception) -> upload.complete(new Object[] {url, sent, exception})).start();
        result = upload.get(10, TimeUnit.SECONDS);
        assertEquals("no url", result[0]);
        assertSame(content, result[1]);
        assertInstanceOf(MalformedURLException.class, result[2]);
    }

    @Test
    void versionCheckOnlyLogsAFailedCheckAndLeavesTheNewReleaseAlone() throws Exception {
        Config.setNewRelease(null);
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
        VersionCheckThread thread = new VersionCheckThread();
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        thread.start();
        thread.join(10000);
        assertFalse(thread.isAlive());
        assertTrue(uncaught.isEmpty(), uncaught.toString());
        assertNull(Config.getNewRelease());
    }

    @Test
    void compareReleaseOrdersNumbersByValueAndPreReleasesBeforeTheirRelease() {
        assertTrue(Config.compareRelease("M10", "M9") > 0);
        assertTrue(Config.compareRelease("L5", "M1") < 0);
        assertEquals(0, Config.compareRelease("M6_pre2", "M6_pre2"));
        assertTrue(Config.compareRelease("M6", "M6_pre2") > 0);
        assertTrue(Config.compareRelease("M6_pre10", "M6_pre9") > 0);
        assertTrue(Config.compareRelease("M6_pre1", "M5") > 0);
        assertArrayEquals(new String[] {"M7", "x"}, Config.tokenize("M7\r\n\nx\n", "\r\n"));
    }

    /** Records how each request queued on a connection ended. */
    private static class Recorder implements HttpListener {
        final CompletableFuture<HttpResponse> answer = new CompletableFuture<>();

        public void finished(HttpRequest request, HttpResponse response) {
            answer.complete(response);
        }

        public void failed(HttpRequest request, Exception exception) {
            answer.completeExceptionally(exception);
        }
    }

    private static HttpPipelineRequest request(int port, String file, Recorder recorder) throws IOException {
        return new HttpPipelineRequest(HttpPipeline.makeRequest("http://127.0.0.1:" + port + file, Proxy.NO_PROXY), recorder);
    }

    /** The test plays the connection's sender: it opens the socket, takes each queued request and writes it. */
    @Test
    void pipelinedAnswersAreReadInTheOrderTheRequestsWereSent() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serverThread = new Thread(() -> {
                try (Socket client = server.accept()) {
                    InputStream in = client.getInputStream();
                    readHead(in);
                    readHead(in);
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nfirst"
                            + "HTTP/1.1 404 Not Found\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n"
                            + "3\r\nsec\r\n3;x=1\r\nond\r\n0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    client.getOutputStream().flush();
                    in.read();
                } catch (IOException e) {
                    // the connection ends the test
                }
            });
            serverThread.start();
            int port = server.getLocalPort();
            HttpPipelineConnection connection = new HttpPipelineConnection("127.0.0.1", port, Proxy.NO_PROXY);
            CompletableFuture<HttpPipelineRequest> taken = CompletableFuture.supplyAsync(() -> {
                try {
                    return connection.getNextRequestSend();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            Thread.sleep(100);
            assertFalse(taken.isDone(), "getNextRequestSend waits for a queued request");

            connection.setSocket(new Socket(InetAddress.getLoopbackAddress(), port));
            Recorder first = new Recorder();
            Recorder second = new Recorder();
            HttpPipelineRequest firstRequest = request(port, "/a", first);
            assertTrue(connection.addRequest(firstRequest));
            assertTrue(connection.addRequest(request(port, "/b", second)));
            assertSame(firstRequest, taken.get(5, TimeUnit.SECONDS));
            for (int i = 0; i < 2; i++) {
                HttpPipelineRequest next = i == 0 ? firstRequest : connection.getNextRequestSend();
                connection.getOutputStream().write(("GET " + next.getHttpRequest().getFile() + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                connection.onRequestSent(next);
            }

            HttpResponse response = first.answer.get(5, TimeUnit.SECONDS);
            assertEquals(200, response.getStatus());
            assertEquals("first", new String(response.getBody(), StandardCharsets.ISO_8859_1));
            response = second.answer.get(5, TimeUnit.SECONDS);
            assertEquals(404, response.getStatus());
            assertEquals("second", new String(response.getBody(), StandardCharsets.ISO_8859_1));
            assertEquals("close", response.getHeader("connection"));
            assertFalse(connection.addRequest(request(port, "/c", new Recorder())), "a closed connection takes no more requests");
            serverThread.join(5000);
        }
    }

    private static void readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
        }
    }

    @Test
    void aSendFailureWithoutARequestFailsEveryWaitingRequest() throws Exception {
        HttpPipelineConnection connection = new HttpPipelineConnection("127.0.0.1", 1, Proxy.NO_PROXY);
        Recorder sent = new Recorder();
        Recorder queued = new Recorder();
        connection.addRequest(request(1, "/a", sent));
        connection.addRequest(request(1, "/b", queued));
        connection.getNextRequestSend();
        IOException failure = new IOException("connect failed");
        connection.onExceptionSend(null, failure);
        for (Recorder recorder : new Recorder[] {sent, queued}) {
            Exception e = assertThrows(Exception.class, () -> recorder.answer.get(5, TimeUnit.SECONDS));
            assertSame(failure, e.getCause());
        }
        assertThrows(InterruptedException.class, connection::getNextRequestSend);
    }
}
