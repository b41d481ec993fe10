/*
 * Contract for export items that carry an identifier and a content hash.
 */
package io.lorraria.productdataexport.delta;

public interface DeltaAble {
	void setIdentifier(long identifier);
	long getIdentifier();

	void setContentHash(String contentHash);
	String getContentHash();

}
