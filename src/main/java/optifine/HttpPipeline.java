package optifine;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * Blocking HTTP requests sent over kept-alive, pipelined connections: one {@link HttpPipelineConnection}
 * per host, port and proxy, reused while it stays open.
 */
public class HttpPipeline {
    private static final Map<String, HttpPipelineConnection> connections = new HashMap<>();

    /** The body of a 2xx answer to a GET of url; any other answer throws. */
    public static byte[] get(String url, Proxy proxy) throws IOException {
        HttpResponse response = executeRequest(makeRequest(url, proxy));
        if (response.getStatus() / 100 != 2) {
            throw new IOException("HTTP response: " + response.getStatus());
        }
        return response.getBody();
    }

    /** A GET request for url, with the headers of a kept-alive connection. */
    public static HttpRequest makeRequest(String urlStr, Proxy proxy) throws IOException {
        URL url = new URL(urlStr);
        if (!url.getProtocol().equals("http")) {
            throw new IOException("Only protocol http is supported: " + url);
        }
        String file = url.getFile().isEmpty() ? "/" : url.getFile();
        String host = url.getHost();
        int port = url.getPort() <= 0 ? 80 : url.getPort();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("User-Agent", "Java/" + System.getProperty("java.version"));
        headers.put("Host", port == 80 ? host : host + ":" + port);
        headers.put("Accept", "text/html, image/gif, image/png");
        headers.put("Connection", "keep-alive");
        return new HttpRequest(host, port, proxy, HttpRequest.METHOD_GET, file, HttpRequest.HTTP_1_1, headers, new byte[0]);
    }

    /** Sends the request on its host's connection and waits for the answer. */
    private static HttpResponse executeRequest(HttpRequest request) throws IOException {
        CompletableFuture<HttpResponse> answer = new CompletableFuture<>();
        HttpListener listener = new HttpListener() {
            public void finished(HttpRequest req, HttpResponse response) {
                answer.complete(response);
            }

            public void failed(HttpRequest req, Exception exception) {
                answer.completeExceptionally(exception);
            }
        };
        addRequest(new HttpPipelineRequest(request, listener));
        try {
            return answer.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof IOException ? (IOException) cause : new IOException(cause);
        }
    }

    /** Queues the request on the open connection to its host, port and proxy, opening one if there is none. */
    private static synchronized void addRequest(HttpPipelineRequest pipelineRequest) {
        HttpRequest request = pipelineRequest.getHttpRequest();
        String key = request.getHost() + ":" + request.getPort() + ":" + request.getProxy();
        HttpPipelineConnection connection = connections.get(key);
        if (connection == null || !connection.addRequest(pipelineRequest)) {
            connection = new HttpPipelineConnection(request.getHost(), request.getPort(), request.getProxy());
            connection.addRequest(pipelineRequest);
            connection.start();
            connections.put(key, connection);
        }
    }
}
