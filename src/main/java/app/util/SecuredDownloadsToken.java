package app.util;

/**
 * The log uploader under the name the file-upload mapping (app.content.SourceMapper) uses: the
 * token check and the upload of a file (LogUploader).
 */
public final class SecuredDownloadsToken extends LogUploader {
}
