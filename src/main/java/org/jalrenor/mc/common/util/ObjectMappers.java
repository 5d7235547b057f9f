/*
 * Builds a fresh, fully configured Jackson ObjectMapper on each call, so a caller can change its
 * own copy without affecting others. The mapper writes dates as ISO strings, omits nulls, ignores
 * unknown properties, reads enums case-insensitively, binds creator parameters by name, and adds
 * java.time, Optional and JpdId support. The private module turns a JpdId into a plain JSON string
 * and back through two small adapter classes that let lambdas stand in for Jackson's serializer
 * and deserializer types.
 */
package org.jalrenor.mc.common.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import java.io.IOException;

import lombok.RequiredArgsConstructor;
import lombok.experimental.UtilityClass;

import org.jalrenor.primitives.InvalidJpdIdException;
import org.jalrenor.primitives.JpdId;

@UtilityClass
public final class ObjectMappers {
    public static ObjectMapper objectMapper() {
        JsonFactory jsonFactory = new JsonFactoryBuilder()
                .configure(JsonFactory.Feature.CANONICALIZE_FIELD_NAMES, false)
                .build();
        ObjectMapper objectMapper = new ObjectMapper(jsonFactory);
        // With JavaTimeModule registered, java.time values come out as ISO-8601 strings rather
        // than numbers.
        objectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        objectMapper.enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS);
        objectMapper.disable(SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS);
        // Properties whose value is null are left out of the output entirely.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Objects with no serializable properties are written as {} instead of causing a failure.
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

        // PROPERTIES mode binds each creator parameter to the JSON field of the same name, which
        // needs classes compiled with their parameter names kept.
        objectMapper.registerModule(new ParameterNamesModule(JsonCreator.Mode.PROPERTIES));
        objectMapper.registerModule(new JavaTimeModule());
        objectMapper.registerModule(new Jdk8Module());

        objectMapper.registerModule(new JfrogPrimitiveModule());

        // Unknown JSON fields are skipped, so a type can read payloads that carry extra fields.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        return objectMapper;
    }

    private static class JfrogPrimitiveModule extends SimpleModule {
        JfrogPrimitiveModule() {
            // A JpdId is written as just its string value, for example "abc", rather than as an
            // object.
            addSerializer(JpdId.class, new DelegatingJsonSerializer<>((value, gen) -> gen.writeString(value.getValue())));
            addDeserializer(JpdId.class, new DelegatingJsonDeserializer<>(p -> {
                String value = p.readValueAs(String.class);
                try {
                    // JpdId.of validates the text; a rejected value is rethrown as a
                    // JsonMappingException carrying the parser location and the offending text.
                    return JpdId.of(value);
                } catch (InvalidJpdIdException e) {
                    throw new JsonMappingException(p, "Not a valid JPD ID: " + value, e);
                }
            }));
        }
    }

    @RequiredArgsConstructor
    private static class DelegatingJsonSerializer<T> extends JsonSerializer<T> {

        /**
         * A dedicated interface, because the lambda must be able to throw IOException, which
         * java.util.function types do not allow.
         */
        interface Serialize<T> {
            void serialize(T value, JsonGenerator gen) throws IOException;
        }

        private final Serialize<T> delegate;

        /**
         * Drops the SerializerProvider, since the delegate needs only the value and the generator.
         */
        @Override
        public void serialize(T value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            delegate.serialize(value, gen);
        }
    }

    @RequiredArgsConstructor
    private static class DelegatingJsonDeserializer<T> extends JsonDeserializer<T> {

        interface Deserialize<T> {
            T deserialize(JsonParser p) throws IOException, JsonProcessingException;
        }

        private final Deserialize<T> delegate;

        /**
         * Likewise drops the DeserializationContext and passes only the parser to the delegate.
         */
        @Override
        public T deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            return delegate.deserialize(p);
        }
    }
}
