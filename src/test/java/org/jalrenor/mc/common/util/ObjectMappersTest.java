/*
 * Checks the shared ObjectMapper. A JpdId is written as a bare string and an Instant as ISO-8601
 * text, null fields are left out, and unknown properties are skipped. Text that is not a valid JPD
 * id fails reading with a JsonMappingException.
 */
package org.jalrenor.mc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;

import org.jalrenor.primitives.JpdId;
import org.junit.jupiter.api.Test;

class ObjectMappersTest {
    /**
     * The test needs only what objectMapper() returns, with no extra configuration.
     */
    private final ObjectMapper mapper = ObjectMappers.objectMapper();

    /**
     * Combines a custom JpdId value, a java.time value and a nullable string, so one round trip
     * covers each rule.
     */
    record Holder(JpdId id, Instant at, String note) {
    }

    @Test
    void jpdIdIsWrittenAsPlainStringAndReadBack() throws Exception {
        Holder holder = new Holder(JpdId.of("jpd-1"), Instant.parse("2026-12-17T10:00:00Z"), null);
        String json = mapper.writeValueAsString(holder);
        // The id is a plain string, not an object, and at is ISO-8601 text, not a number. The null
        // note is left out entirely.
        assertEquals("{\"id\":\"jpd-1\",\"at\":\"2026-12-17T10:00:00Z\"}", json);
        // Reading back gives an equal record, so the JpdId string converts back to an equal JpdId.
        assertEquals(holder, mapper.readValue(json, Holder.class));
    }

    @Test
    void unknownPropertiesAreIgnored() throws Exception {
        // An extra property is skipped, not rejected, and the missing fields stay null.
        assertEquals(JpdId.of("jpd-2"), mapper.readValue("{\"id\":\"jpd-2\",\"extra\":1}", Holder.class).id());
    }

    @Test
    void invalidJpdIdGivesJsonMappingException() {
        JsonMappingException e = assertThrows(JsonMappingException.class,
                () -> mapper.readValue("{\"id\":\"not an id!\"}", Holder.class));
        // The failure carries the offending text, so bad input can be traced from the message.
        assertTrue(e.getMessage().contains("Not a valid JPD ID: not an id!"));
    }
}
