/*
 * Checks that Unchecked.call and Unchecked.run return values unchanged and turn a checked failure
 * into the runtime class passed in. They build that class from whichever constructor it offers:
 * one taking the cause, or one taking only a message. A class with neither ends in
 * IllegalArgumentException.
 */
package org.jalrenor.mc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class UncheckedTest {

    /**
     * Its only constructor takes an Exception, so the failure can only reach it as the cause.
     */
    static class WrappingException extends RuntimeException {
        public WrappingException(Exception cause) {
            super(cause);
        }
    }

    /**
     * Its only constructor takes a String, so Unchecked must fall back to the failure's message.
     */
    static class MessageOnlyException extends RuntimeException {
        public MessageOnlyException(String message) {
            super(message);
        }
    }

    /**
     * It has no constructor that accepts the failure or its message, which is the case the last
     * test expects to be refused.
     */
    static class NoArgsException extends RuntimeException {
    }

    @Test
    void callReturnsTheValueUnchanged() {
        Object value = new Object();
        // assertSame requires the very object the callable returned, not an equal one.
        assertSame(value, Unchecked.call(() -> value, IllegalStateException.class));
    }

    @Test
    void checkedExceptionBecomesTheGivenRuntimeClass() {
        IOException failure = new IOException("disk full");
        WrappingException wrapped = assertThrows(WrappingException.class, () -> Unchecked.call(() -> {
            throw failure;
        }, WrappingException.class));
        assertSame(failure, wrapped.getCause());

        IllegalStateException standard = assertThrows(IllegalStateException.class, () -> Unchecked.run(() -> {
            throw failure;
        }, IllegalStateException.class));
        // IllegalStateException has both cause and message constructors; the test expects the
        // cause to be kept.
        assertSame(failure, standard.getCause());

        MessageOnlyException withMessage = assertThrows(MessageOnlyException.class, () -> Unchecked.run(() -> {
            throw failure;
        }, MessageOnlyException.class));
        assertEquals("disk full", withMessage.getMessage());
    }

    @Test
    void runtimeClassWithoutUsableConstructorGivesIllegalArgument() {
        // The refusal surfaces as IllegalArgumentException rather than the IOException thrown
        // inside.
        assertThrows(IllegalArgumentException.class, () -> Unchecked.run(() -> {
            throw new IOException("x");
        }, NoArgsException.class));
    }
}
