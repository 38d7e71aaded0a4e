/*
 * Holds an HTTP request together with the listener that goes with it, plus a closed flag that
 * callers set and read; the flag's starting value comes from a static int table filled once when
 * the class loads.
 */
package optifine;

public class HttpPipelineRequest
{
    private static int[] constants;
    private HttpListener httpListener;
    private boolean closed;
    private HttpRequest httpRequest;
    
    static {
        // Fills the table before any constructor reads it; otherwise the read of constants[0]
        // would throw a NullPointerException.
        initConstants();
    }
    
    public HttpRequest getHttpRequest() {
        return this.httpRequest;
    }
    
    public boolean isClosed() {
        return this.closed;
    }
    
    public HttpListener getHttpListener() {
        return this.httpListener;
    }
    
    public HttpPipelineRequest(final HttpRequest httpRequest, final HttpListener httpListener) {
        // The flag starts true only when the table entry is nonzero.
        this.closed = (HttpPipelineRequest.constants[0] != 0);
        this.httpRequest = httpRequest;
        this.httpListener = httpListener;
    }
    
    public void setClosed(final boolean closed) {
        this.closed = closed;
    }
    
    // Evaluates to 0, so requests start out open
    private static void initConstants() {
        (HttpPipelineRequest.constants = new int[1])[0] = ((0x2d ^ 0x68) & ~(0xe7 ^ 0xa2));
    }
}
