package optifine;

/**
 * Told by a {@link FileDownloadThread} how its download ended: the bytes, or the exception that stopped it.
 */
public interface IFileDownloadListener {
    void fileDownloadFinished(String url, byte[] bytes, Throwable exception);
}
