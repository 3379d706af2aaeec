package com.pribenix.android.boxever.transport;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pribenix.android.boxever.Request;
import com.pribenix.android.boxever.Response;
import com.pribenix.android.boxever.types.APIVersion;
import com.pribenix.android.boxever.types.MessageType;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * Serialization and Deserialization helper class
 * <p/>
 * Contains common configuration for serialization and deserialization of all messages
 *
 */
public class BoxeverTransport {

    /**
     * One shared mapper is used for all messages; it must not be reconfigured after the static
     * block, since other threads may be using it.
     */
    private static final ObjectMapper mapper;

    static {
        //This deserializer is thread-safe
        mapper = new ObjectMapper();
        //we don't want to serialize nulls.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        //we must ignore unknown values, so our library can be forward-compatible
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Deserializer.
     * Converts from a string containing Json to a concrete Response object.
     *
     * @param version Version of the API that should be used to deserialize.
     * @param type    Type of the API that should be used to deserialize.
     * @param string  Json string to be deserialized.
     * @return The response from the Boxever servers.
     * @throws java.io.IOException Error during  deserialization.
     */
    public static Response deserializeResponse(APIVersion version, MessageType type, String string) throws IOException {
        // The response class depends on both type and version; an Unknown version makes
        // getResponseClass throw UnsupportedOperationException before any parsing.
        return mapper.readValue(string.getBytes(), type.getResponseClass(version));
    }

    /**
     * Serializer.
     * Convert a Request object into its Json string representation.
     *
     * @param request The request to be serialized.
     * @return String representing the Json form of param:request.
     */
    @SneakyThrows
    public static String serializeRequest(Request request) {
        return mapper.writeValueAsString(request);
    }

    /**
     * Serializer.
     * Convert a Response object into its Json string representation.
     *
     * @param response The response to be serialized.
     * @return String representing the Json form of param:response.
     */
    @SneakyThrows
    public static String serializeResponse(Response response) {
        return mapper.writeValueAsString(response);
    }
}
