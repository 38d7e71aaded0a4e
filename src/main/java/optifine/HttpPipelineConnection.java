package optifine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One kept-alive connection to a host, port and proxy. Its {@link HttpPipelineSender} opens the socket and
 * writes the queued requests one after another without waiting for their answers; its
 * {@link HttpPipelineReceiver} reads the answers in the same order and hands each to its request's listener.
 * When either side fails, the connection closes and every request still waiting on it fails.
 */
public class HttpPipelineConnection {
    private static final int SOCKET_TIMEOUT = 20000;

    private final String host;
    private final int port;
    private final Proxy proxy;
    private final LinkedList<HttpPipelineRequest> requestsToSend = new LinkedList<>();
    private final LinkedList<HttpPipelineRequest> requestsSent = new LinkedList<>();
    private Thread sender;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private boolean terminated;

    public HttpPipelineConnection(String host, int port, Proxy proxy) {
        this.host = host;
        this.port = port;
        this.proxy = proxy;
    }

    /** Starts the sender, which opens the socket; the receiver starts once the socket is set. */
    public void start() {
        HttpPipelineSender thread = new HttpPipelineSender(this);
        thread.setDaemon(true);
        synchronized (this) {
            sender = thread;
        }
        thread.start();
    }

    /** Queues a request; false when the connection is already closed. */
    public synchronized boolean addRequest(HttpPipelineRequest request) {
        if (terminated) {
            return false;
        }
        requestsToSend.add(request);
        notifyAll();
        return true;
    }

    /** The next queued request, waiting until there is one; from here on it waits for its answer. */
    public synchronized HttpPipelineRequest getNextRequestSend() throws InterruptedException {
        while (requestsToSend.isEmpty() && !terminated) {
            wait();
        }
        if (terminated) {
            throw new InterruptedException("Connection closed");
        }
        HttpPipelineRequest request = requestsToSend.removeFirst();
        requestsSent.add(request);
        return request;
    }

    /** Takes the socket the sender opened and starts reading the answers from it. */
    public void setSocket(Socket socket) throws IOException {
        synchronized (this) {
            if (terminated) {
                socket.close();
                return;
            }
            this.socket = socket;
            socket.setSoTimeout(SOCKET_TIMEOUT);
            inputStream = new BufferedInputStream(socket.getInputStream());
            outputStream = new BufferedOutputStream(socket.getOutputStream());
        }
        HttpPipelineReceiver receiver = new HttpPipelineReceiver(this);
        receiver.setDaemon(true);
        receiver.start();
    }

    public synchronized OutputStream getOutputStream() {
        return outputStream;
    }

    public synchronized InputStream getInputStream() {
        return inputStream;
    }

    /** A request is written whole: it goes out now. */
    public void onRequestSent(HttpPipelineRequest request) throws IOException {
        getOutputStream().flush();
    }

    /** Sending failed (request is null when the socket could not even be opened): every waiting request fails. */
    public void onExceptionSend(HttpPipelineRequest request, Exception exception) {
        terminate(exception);
    }

    /** The request the next answer belongs to: the oldest one sent and not yet answered, or null. */
    synchronized HttpPipelineRequest takeSentRequest() {
        return requestsSent.isEmpty() ? null : requestsSent.removeFirst();
    }

    /** Hands the answer to its request's listener; an answer that closes the connection fails the requests after it. */
    void onResponseReceived(HttpPipelineRequest request, HttpResponse response) {
        if ("close".equalsIgnoreCase(response.getHeader("Connection"))) {
            terminate(new IOException("Connection closed by the server"));
        }
        if (!request.isClosed()) {
            request.setClosed(true);
            request.getHttpListener().finished(request.getHttpRequest(), response);
        }
    }

    void onExceptionReceive(Exception exception) {
        terminate(exception);
    }

    /** Closes the connection and fails every request still waiting on it. */
    private void terminate(Exception exception) {
        List<HttpPipelineRequest> waiting = new ArrayList<>();
        synchronized (this) {
            terminated = true;
            waiting.addAll(requestsSent);
            waiting.addAll(requestsToSend);
            requestsSent.clear();
            requestsToSend.clear();
            notifyAll();
            if (sender != null && sender != Thread.currentThread()) {
                sender.interrupt();
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Config.warn("Closing " + host + ":" + port + ": " + e);
                }
            }
        }
        for (HttpPipelineRequest request : waiting) {
            if (!request.isClosed()) {
                request.setClosed(true);
                request.getHttpListener().failed(request.getHttpRequest(), exception);
            }
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Proxy getProxy() {
        return proxy;
    }
}
