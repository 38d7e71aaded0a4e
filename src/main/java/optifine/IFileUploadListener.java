package optifine;

/**
 * Told by a {@link FileUploadThread} how its upload ended: exception is null when it succeeded.
 */
public interface IFileUploadListener {
    void fileUploadFinished(String url, byte[] content, Throwable exception);
}
