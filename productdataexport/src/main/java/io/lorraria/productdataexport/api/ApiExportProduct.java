/*
 * Export product for one API version, holding named string attributes and exposing them in
 * insertion order as a stream of entries.
 */
package io.lorraria.productdataexport.api;

import io.lorraria.productdataexport.AbstractExportProduct;
import io.lorraria.productdataexport.delta.DeltaAble;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public class ApiExportProduct extends AbstractExportProduct implements DeltaAble {

    private final ApiVersion version;
    private final Map<String, String> attributes;

    public ApiExportProduct(final ApiVersion version) {
        // LinkedHashMap keeps first-insertion order; putting an existing key replaces its value in
        // place.
        this.attributes = new LinkedHashMap<>();
        this.version = Objects.requireNonNull(version);
    }

    public void putAttribute(final String key, final String value) {
        attributes.put(key, value);
    }

    ApiVersion getVersion() {
        return version;
    }

    public Stream<Map.Entry<String, String>> getEntryStream() {
        return attributes.entrySet().stream();
    }
}
