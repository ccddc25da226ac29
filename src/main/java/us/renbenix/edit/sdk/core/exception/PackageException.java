package us.renbenix.edit.sdk.core.exception;

import org.json.JSONException;

/**
 * An effect package whose index file lacks a required part.
 */
public class PackageException extends JSONException {
    public PackageException(String message) {
        super(message);
    }
}
