/*
 * A no-argument action whose run may throw any checked exception, as Unchecked.run accepts.
 */
package org.jalrenor.mc.common;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Exception;
}
