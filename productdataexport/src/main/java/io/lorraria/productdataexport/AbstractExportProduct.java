/*
 * Holds the two values every exported product carries: a content hash and a numeric identifier,
 * both set and read through plain accessors.
 */
package io.lorraria.productdataexport;

public class AbstractExportProduct {

    private String contentHash;
    private long identifier;

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public String getContentHash() {
        return contentHash;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    public long getIdentifier() {
        return identifier;
    }

}
