// Stands in for Firebase Storage's StorageMetadata (not served on Maven Central).
package com.google.firebase.storage;

/**
 * Holds only reference, content type and size; the library's class also gives bucket, timestamps
 * and hashes.
 */
public class StorageMetadata {
    private final StorageReference reference;
    private final String contentType;
    private final long size;

    StorageMetadata(StorageReference reference, String contentType, long size) {
        this.reference = reference;
        this.contentType = contentType;
        this.size = size;
    }

    public StorageReference getReference() {
        return reference;
    }

    public String getContentType() {
        return contentType;
    }

    public String getName() {
        return reference.getName();
    }

    public String getPath() {
        return reference.getPath();
    }

    public long getSizeBytes() {
        return size;
    }
}
