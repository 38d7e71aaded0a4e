/*
 * Runs as its own thread and pairs each answer read from the connection's input stream with the
 * oldest request sent and not yet answered. Pipelined answers arrive in the order their requests
 * were written, so first in, first out is enough to pair them. Each parsed answer goes to
 * onResponseReceived. Any exception (end of stream, a malformed line or number, or a socket closed
 * by the connection) ends the loop and goes to onExceptionReceive, which closes the connection and
 * fails every request still waiting.
 */
package optifine;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the answers on an {@link HttpPipelineConnection}, in the order their requests were sent: status line,
 * headers, and a body of the given Content-Length, in chunks, or up to the end of the connection.
 */
public class HttpPipelineReceiver extends Thread {
    private final HttpPipelineConnection connection;

    public HttpPipelineReceiver(HttpPipelineConnection connection) {
        super("HttpPipelineReceiver");
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            InputStream in = connection.getInputStream();
            // Thread.interrupted clears the flag as it reads it, so the loop checks once per
            // answer and never inside a read.
            while (!Thread.interrupted()) {
                String statusLine = readLine(in);
                // The stream ended between answers; the resulting EOFException lets the connection
                // fail whatever is still waiting instead of leaving it hanging.
                if (statusLine == null) {
                    throw new EOFException("Connection closed");
                }
                // The request is taken only after a status line arrives, so a request stays in the
                // sent list until its answer really begins.
                HttpPipelineRequest request = connection.takeSentRequest();
                if (request == null) {
                    throw new IOException("Answer to no request: " + statusLine);
                }
                connection.onResponseReceived(request, readResponse(statusLine, in));
            }
        } catch (Exception e) {
            connection.onExceptionReceive(e);
        }
    }

    /** The answer that starts with statusLine: its headers, then its body. */
    static HttpResponse readResponse(String statusLine, InputStream in) throws IOException {
        // With a limit of 3, the reason phrase keeps its spaces: "HTTP/1.1 404 Not Found" splits
        // into "HTTP/1.1", "404" and "Not Found", and status is 404.
        String[] parts = statusLine.split(" ", 3);
        if (parts.length < 2) {
            throw new IOException("Bad status line: " + statusLine);
        }
        int status;
        try {
            status = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            throw new IOException("Bad status line: " + statusLine);
        }
        // Case-insensitive keys let "content-length" match the lookup below; a repeated header
        // keeps only its last value.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int pos = line.indexOf(':');
            // A line with no colon, or one that starts with a colon, is dropped rather than
            // failing the answer.
            if (pos > 0) {
                headers.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
            }
        }
        if (line == null) {
            throw new EOFException("Connection closed in the headers");
        }
        String length = headers.get("Content-Length");
        byte[] body;
        // Chunked encoding wins over Content-Length, and a non-numeric Content-Length throws
        // NumberFormatException, which run turns into a failed connection.
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            body = readChunked(in);
        } else if (length != null) {
            body = readFully(in, Integer.parseInt(length.trim()));
        } else if (status / 100 == 1 || status == 204 || status == 304) {
            body = new byte[0];
        } else {
            body = Config.readAll(in);
        }
        return new HttpResponse(status, statusLine, headers, body);
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                throw new EOFException("Connection closed in a chunk");
            }
            int pos = sizeLine.indexOf(';');
            // The size is hexadecimal, and any extension after ';' is ignored: "1a;name=x" gives
            // 26 bytes.
            int size = Integer.parseInt((pos < 0 ? sizeLine : sizeLine.substring(0, pos)).trim(), 16);
            // A zero-size chunk ends the body; the trailer lines up to the blank line are read and
            // thrown away so the next answer starts cleanly.
            if (size == 0) {
                String trailer;
                while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    // trailer headers are not kept
                }
                return body.toByteArray();
            }
            body.write(readFully(in, size));
            // Consumes the line end that follows each chunk's data.
            readLine(in);
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int offset = 0;
        // A single read may return fewer bytes than asked, so reads continue until length bytes
        // have been filled; a length of 0 returns an empty array.
        while (offset < length) {
            int count = in.read(data, offset, length - offset);
            if (count < 0) {
                throw new EOFException("Connection closed in the body");
            }
            offset += count;
        }
        return data;
    }

    /** One line without its line end, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        // Bytes are read one at a time so that nothing past the '\n' is taken from the stream that
        // the body reads still need.
        while ((b = in.read()) >= 0 && b != '\n') {
            line.write(b);
        }
        // Null only when the stream ends before any byte; a last line without '\n' is still
        // returned.
        if (b < 0 && line.size() == 0) {
            return null;
        }
        // ISO-8859-1 maps each byte to exactly one char. A trailing '\r' is dropped, so "\r\n"
        // yields "", which marks the end of the headers.
        String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }
}
