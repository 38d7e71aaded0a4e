package optifine;

/**
 * Told how one request queued on an {@link HttpPipelineConnection} ended: its answer, or the exception that stopped it.
 */
public interface HttpListener {
    void finished(HttpRequest request, HttpResponse response);

    void failed(HttpRequest request, Exception exception);
}
