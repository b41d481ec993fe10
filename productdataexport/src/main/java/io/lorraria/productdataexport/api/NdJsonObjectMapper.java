package io.lorraria.productdataexport.api;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.DefaultDeserializationContext;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Encapsulate {@link ObjectMapper} with ndjson capabilities.
 */
final class NdJsonObjectMapper {

    private final ObjectMapper objectMapper;

	/**
	 * Null factory, serializer provider and deserialization context make Jackson use its defaults.
	 */
	NdJsonObjectMapper() {
		this(null, null, null);
	}
	
    NdJsonObjectMapper(final JsonFactory jsonFactory) {
        this(jsonFactory, null, null);
    }

    /**
     * Closing is turned off for the mapper and its generators. Every object goes through its own
     * writeValue call on the caller's stream, which must stay open for the separator and the next
     * line.
     */
    NdJsonObjectMapper(final JsonFactory jsonFactory, final DefaultSerializerProvider serializerProvider, final DefaultDeserializationContext deserializationContext) {
        this.objectMapper = new ObjectMapper(jsonFactory, serializerProvider, deserializationContext)
                .configure(SerializationFeature.CLOSE_CLOSEABLE, false)
                .disable(SerializationFeature.CLOSE_CLOSEABLE)
                .disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
    }

    public NdJsonObjectMapper registerModule(final Module module) {
        objectMapper.registerModule(module);
        return this;
    }

    /**
     * Registers in array order. With no arguments nothing changes.
     */
    public NdJsonObjectMapper registerModules(Module... modules) {
    	for ( Module m : modules) {
    		registerModule(m);
    	}
    	return this;
    }

    public void setDateFormat(DateFormat dateFormat) {
        this.objectMapper.setDateFormat(dateFormat);
    }

    /**
     * Reads a stream of line-delimited-json-encoded objects into a {@link Stream} of values of
     * the specified type.
     *
     * @param inputStream
     *            {@link InputStream} containing line-delimited-json content
     * @param valueType
     *            target type class
     * @return sequenced stream of output objects
     * @throws IOException
     */
	public <T> Stream<T> readValue(final InputStream inputStream,
                                   final Class<T> valueType) throws IOException {

        Objects.requireNonNull(inputStream,"InputStream cannot be null");
        // Lines are read and decoded only while the returned stream is consumed, so the input
        // stream has to stay open until then. Nothing here closes the reader or the stream.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            // Only zero-length lines are skipped; a line of spaces still reaches the parser.
            // lines() splits on \n, \r or \r\n, so the CRLF written by objectToJson reads back as
            // one record per line.
            return reader.lines()
                    .filter(Objects::nonNull)
                    .filter(Predicate.not(String::isEmpty))
                    .map(json -> jsonToObject(json, valueType));
        }
        catch (NdJsonRunTimeIOException e){
            throw getIOExceptionCause(e);
        }
    }

    /**
     * Reads a stream of line-delimited-json-encoded objects into a {@link List} of values of
     * the specified type.
     * <p>
     * <em>Attention</em>: High memory usage, <br />
     * huge ndjson files may cause OOM, so use readValue()
     *
     * @param inputStream
     *            {@link InputStream} containing line-delimited-json content
     * @param valueType
     *            target type class
     * @return List of output objects
     * @throws IOException
     * @throws JsonParseException
     * @throws JsonMappingException
     */
    public <T> List<T> readValueAsList(final InputStream inputStream,
                                       final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {

        try {
            // Collecting inside the try means a failing line surfaces as the IOException from
            // getIOExceptionCause. The whole input is held in memory.
            return readValue(inputStream, valueType).collect(Collectors.toList());
        }
        catch (NdJsonRunTimeIOException e){
            throw getIOExceptionCause(e);
        }
    }

    /**
     * Writes a stream of objects to the output stream in line-delimited json.
     * {@link OutputStream} will be left open.
     *
     * @param out
     *            {@link OutputStream}
     * @param value
     *            list of objects
     * @throws IOException
     * @throws JsonGenerationException
     * @throws JsonMappingException
     */
    public void writeValue(final OutputStream out, final Stream<Object> value)
            throws IOException, JsonGenerationException, JsonMappingException {
        // Objects are written in stream order. The first failing object stops the write, and the
        // lines before it are already in out.
        Objects.requireNonNull(out, "OutPutStream cannot be null");
        try{
            value.forEach(val -> objectToJson(out, val));
        }catch (NdJsonRunTimeIOException e){
            throw getIOExceptionCause(e);
        }

    }

    /**
     * Unwraps the IOException carried by the runtime wrapper. The other branches wrap only when
     * the cause is missing or of another type.
     */
    private IOException getIOExceptionCause(NdJsonRunTimeIOException e) {
        final Throwable cause = e.getCause();
        if (cause instanceof IOException) {
            return (IOException) cause;
        }
        if (cause != null) {
            return new IOException(e.getCause());
        }
        return new IOException(e.getMessage());
    }

    /**
     * Writes a collection of objects to the output stream in line-delimited
     * json. {@link OutputStream} will be left open.
     *
     * @param out
     *            {@link OutputStream}
     * @param value
     *            collection of objects
     * @throws IOException
     * @throws JsonGenerationException
     * @throws JsonMappingException
     */
    public void writeValue(final OutputStream out, final Collection<Object> value)
            throws IOException, JsonGenerationException, JsonMappingException {
        // A null collection raises NullPointerException here.
        writeValue(out, value.stream());
    }

    private void objectToJson(OutputStream out, Object val) {
        try {
            objectMapper.writeValue(out, val);
            // CRLF ends each record. This mapper writes each value without indentation, so one
            // object is one line.
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }catch (IOException e){
            throw new NdJsonRunTimeIOException(e);
        }
    }

    private <T> T jsonToObject(final String json, final Class<T> valueType) {
        try {
            // Each line must hold one complete JSON value of valueType. A parse or mapping error
            // is wrapped so it can pass out of the stream lambda.
            return objectMapper.<T>readValue(json, valueType);
        }catch (IOException e){
            throw new NdJsonRunTimeIOException(e);
        }
    }

    Collection<Object> getRegisteredModuleIds() {
        return objectMapper.getRegisteredModuleIds();
    }

    /**
     * Unchecked carrier for IOExceptions thrown inside stream lambdas, which cannot throw checked
     * exceptions.
     */
    private static final class NdJsonRunTimeIOException extends RuntimeException{

        private static final long serialVersionUID = 1L;

        private NdJsonRunTimeIOException(final IOException ioException) {
            super(ioException);
        }

    }
}
