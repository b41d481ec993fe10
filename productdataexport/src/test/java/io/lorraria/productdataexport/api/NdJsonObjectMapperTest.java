/*
 * Unit tests for the package's ndjson mapper, covering module registration, writing collections as
 * one JSON object per CRLF-terminated line, and reading those lines back as a stream or a list.
 * Products are filled with prefixed key/value pairs. The helpers route text through commons-io
 * streams to bridge strings and byte streams.
 */
package io.lorraria.productdataexport.api;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.Module;

import de.hybris.bootstrap.annotations.UnitTest;

import io.lorraria.productdataexport.api.v0_2.model.Product;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.io.output.WriterOutputStream;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class NdJsonObjectMapperTest {

    private NdJsonObjectMapper mapper;
    @Mock
    private Module module;

    @Before
    public void setUp() {
        // A fresh mapper per test keeps module registrations from leaking between tests.
        mapper = new NdJsonObjectMapper();
    }

    @Test
    public void registeringModuleSuccessfully() {
        // prepare
        final Object typeId = new Object();

        // Jackson needs a name and a version to register a module and records its type id, which
        // getRegisteredModuleIds then returns.
        Mockito.when(module.getModuleName()).thenReturn("test");
        Mockito.when(module.version()).thenReturn(Version.unknownVersion());
        Mockito.when(module.getTypeId()).thenReturn(typeId);

        // register basic module to verify
        this.mapper.registerModule(module);

        // test getRegisteredModuleIds()
        final Collection<Object> registeredModules = this.mapper.getRegisteredModuleIds();
        // Exactly one id is expected, since a new ObjectMapper starts with no modules.
        Assert.assertEquals(1, registeredModules.size());
        Assert.assertEquals(typeId, registeredModules.iterator().next());
    }

    @Test
    public void registeringModulesSuccessfully() {
        // prepare
        final Object typeId = new Object();

        Mockito.when(module.getModuleName()).thenReturn("test");
        Mockito.when(module.version()).thenReturn(Version.unknownVersion());
        Mockito.when(module.getTypeId()).thenReturn(typeId);

        // register basic module to verify
        this.mapper.registerModules(module);

        // test getRegisteredModuleIds()
        final Collection<Object> registeredModules = this.mapper.getRegisteredModuleIds();
        // Registering through the varargs method must leave the same single id as the
        // single-module call.
        Assert.assertEquals(1, registeredModules.size());
        Assert.assertEquals(typeId, registeredModules.iterator().next());
    }

    @Test
    public void deserializeNDJsonToProduct() throws IOException {
        final Product product3 = createProduct("2_", 1);
        final List<Object> sourceList = Arrays.asList(product3);
        // Round trip: one product is written as one line and read back, and the check relies on
        // Product's equals.
        final String serialized = ndjsonFromCollection(sourceList);

        final Product deserializedProduct = objectFromNDJson(serialized, Product.class);
        Assert.assertEquals(product3, deserializedProduct);
    }

    /**
     * Parsing a JSON object into Integer fails inside the lazy stream when findFirst pulls the
     * line. The error therefore surfaces as the mapper's runtime wrapper, not an IOException,
     * because readValue's catch only covers building the stream.
     */
    @Test(expected = RuntimeException.class)
    public void deserializeNDJsonToProductFailes() throws IOException {
        final Product product3 = createProduct("2_", 1);
        final List<Object> sourceList = Arrays.asList(product3);
        final String serialized = ndjsonFromCollection(sourceList);

        objectFromNDJson(serialized, Integer.class);
        Assert.fail();
    }

    @Test
    public void deserializeNDJsonToProductList() throws IOException {
        final Product product3 = createProduct("2_", 1);
        final Product product2 = createProduct("1_", 1);
        final Product product1 = createProduct("0_", 1);
        final List<Object> sourceList = Arrays.asList(product1, product2, product3);
        final String serialized = ndjsonFromCollection(sourceList);

        // execution
        final List<Product> deserialized = listFromNDJson(serialized, Product.class);
        // The list keeps write order, because Arrays.asList streams in order and lines are read
        // sequentially.
        Assert.assertEquals(sourceList.size(), deserialized.size());
        Assert.assertEquals(product1, deserialized.get(0));
        Assert.assertEquals(product2, deserialized.get(1));
        Assert.assertEquals(product3, deserialized.get(2));
    }

    /**
     * readValueAsList collects inside its own try, so the same failure is unwrapped into an
     * IOException.
     */
    @Test(expected = IOException.class)
    public void deserializationFailed() throws IOException {
        final Product product1 = createProduct("0_", 1);
        final String serialized = ndjsonFromCollection(Arrays.asList(product1));

        // execution list is from type product, product is serialized. integer will fail.
        listFromNDJson(serialized, Integer.class);
        Assert.fail();
    }

    @Test
    public void serializeProductToNDJson() throws IOException {
        final Product product1 = createProduct("0_", 1);
        final String serialized = ndjsonFromCollection(Arrays.asList(product1));

        // Each object is followed by CRLF, the separator objectToJson writes, and by no other
        // whitespace.
        Assert.assertEquals("{\"0_key0\":\"0_value0\"}\r\n", serialized);
    }

    @Test
    public void serializeProductListToNDJson() throws IOException {
        final Product product3 = createProduct("2_", 1);
        final Product product2 = createProduct("1_", 1);
        final Product product1 = createProduct("0_", 1);
        final String serialized = ndjsonFromCollection(Arrays.asList(product1, product2, product3));

        // Lines are sorted before comparing so the check does not depend on write order; splitting
        // on CRLF drops the trailing empty piece.
        final String[] lines = serialized.split("\r\n");
        Arrays.sort(lines);

        Assert.assertEquals("{\"0_key0\":\"0_value0\"}", lines[0]);
        Assert.assertEquals("{\"1_key0\":\"1_value0\"}", lines[1]);
        Assert.assertEquals("{\"2_key0\":\"2_value0\"}", lines[2]);
    }

    @Test
    public void serializeProductSetToNDJson() throws IOException {
        // A HashSet iterates in no fixed order, so sorting the lines is what makes this test
        // deterministic.
        final Set<Object> source = new HashSet<>();
        source.add(createProduct("2_", 1));
        source.add(createProduct("1_", 1));
        source.add(createProduct("0_", 1));

        final String serialized = ndjsonFromCollection(source);

        final String[] lines = serialized.split("\r\n");
        Arrays.sort(lines);

        Assert.assertEquals("{\"0_key0\":\"0_value0\"}", lines[0]);
        Assert.assertEquals("{\"1_key0\":\"1_value0\"}", lines[1]);
        Assert.assertEquals("{\"2_key0\":\"2_value0\"}", lines[2]);
    }

    /**
     * Builds keys prefix+"key"+n and values prefix+"value"+n; prefix "0_" with one attribute
     * yields {"0_key0":"0_value0"}.
     */
    private Product createProduct(final String prefix, int numberOfAttributes) {
        final Product product = new Product();

        IntStream.range(0, numberOfAttributes).forEach(counter -> {
            final String key = prefix + "key" + counter;
            final String value = prefix + "value" + counter;
            product.put(key, value);
        });

        return product;
    }

    private String ndjsonFromCollection(final Collection<Object> collection) throws IOException {
        try (StringWriter writer = new StringWriter()) {
            // WriterOutputStream decodes the written UTF-8 bytes into the StringWriter. The mapper
            // leaves the stream open, so closing it here flushes buffered bytes before toString
            // reads them.
            try (WriterOutputStream out = new WriterOutputStream(writer, StandardCharsets.UTF_8)) {
                mapper.writeValue(out, collection);
            }
            return writer.toString();
        }
    }

    private <T> List<T> listFromNDJson(final String ndJson, final Class<T> valueType) throws IOException {
        // ReaderInputStream re-encodes the string as UTF-8 bytes, matching the charset the mapper
        // reads with.
        try (StringReader reader = new StringReader(ndJson);
                ReaderInputStream inStream = new ReaderInputStream(reader, StandardCharsets.UTF_8)) {
            return mapper.readValueAsList(inStream, valueType);
        }
    }

    private <T> T objectFromNDJson(final String ndJson, final Class<T> valueType) throws IOException {
        try (StringReader reader = new StringReader(ndJson);
                ReaderInputStream inStream = new ReaderInputStream(reader, StandardCharsets.UTF_8)) {
            // Throws NoSuchElementException when no non-empty line exists; findFirst is also what
            // forces the lazy stream to parse.
            return mapper.readValue(inStream, valueType).findFirst().get();
        }
    }
}
