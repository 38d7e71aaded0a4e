/*
 * Posts content with the given headers to a URL through HttpUtils on its own thread. It then tells
 * the listener the URL and content, with null on success or the caught exception on failure. Start
 * it with start(), since calling run() directly would block the caller.
 */
package optifine;

import java.util.Map;

public class FileUploadThread
extends Thread {
    private String urlString = null;
    private Map headers = null;
    private byte[] content = null;
    private IFileUploadListener listener = null;

    public FileUploadThread(String urlString, Map headers, byte[] content, IFileUploadListener listener) {
        this.urlString = urlString;
        this.headers = headers;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpUtils.post(this.urlString, this.headers, this.content);
            "".length();
            // The listener runs only after post returns; if it throws, the catch reports again
            // with that exception.
            this.listener.fileUploadFinished(this.urlString, this.content, null);
        } catch (Exception exception) {
            this.listener.fileUploadFinished(this.urlString, this.content, exception);
        }
    }

    public String getUrlString() {
        return this.urlString;
    }

    public byte[] getContent() {
        return this.content;
    }

    public IFileUploadListener getListener() {
        return this.listener;
    }
}
