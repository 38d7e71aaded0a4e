/*
 * Fetches a URL's bytes through HttpPipeline on its own thread, using the client's proxy. It then
 * calls the listener on this thread, with the bytes and a null exception on success, or null bytes
 * and the exception on failure.
 */
package optifine;

import net.minecraft.client.Minecraft;

public class FileDownloadThread
extends Thread {
    private String urlString = null;
    private IFileDownloadListener listener = null;

    public FileDownloadThread(String url, IFileDownloadListener listener) {
        this.urlString = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = HttpPipeline.get(this.urlString, Minecraft.getMinecraft().getProxy());
            // If the listener itself throws here, the catch calls it a second time with that
            // exception.
            this.listener.fileDownloadFinished(this.urlString, bytes, null);
            "".length();
            if ("   ".length() <= 0) {
                return;
            }
        } catch (Exception exception) {
            this.listener.fileDownloadFinished(this.urlString, null, exception);
        }
    }

    public String getUrlString() {
        return this.urlString;
    }

    public IFileDownloadListener getListener() {
        return this.listener;
    }
}
