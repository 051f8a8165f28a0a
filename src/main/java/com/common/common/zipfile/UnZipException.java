package com.common.common.zipfile;

/**
 * Thrown when a zip archive cannot be extracted. It is a checked exception of its own, apart from
 * IOException, so callers can tell a bad archive from a failed copy.
 */
public class UnZipException extends Exception {
    public UnZipException(String message, Throwable cause) {
        super(message, cause);
    }
}
