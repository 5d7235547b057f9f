package org.jalrenor.mc.common;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Uncheck checked exceptions into any given runtime exception.
 *
 */
public class Unchecked {
    private Unchecked() {
    }

    /**
     * Call an exception throwing callable, suppress any checked exceptions by transforming them into unchecked ones.
     * @param callable Operation to execute
     * @param runTimeExceptionClass RuntimeException class to throw instead of checked one
     * @return result of callable
     */
    public static <T> T call(Callable<T> callable, Class<? extends RuntimeException> runTimeExceptionClass) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw checkedToUnchecked(e, runTimeExceptionClass);
        }
    }

    /**
     * Run an exception throwing runnable, suppress any checked exceptions by transforming them into unchecked ones.
     * @param runnable Operation to execute
     * @param runTimeExceptionClass RuntimeException class to throw instead of checked one
     */
    public static void run(ThrowingRunnable runnable, Class<? extends RuntimeException> runTimeExceptionClass) {
        try {
            runnable.run();
        } catch (Exception e) {
            throw checkedToUnchecked(e, runTimeExceptionClass);
        }
    }

    /**
     * Transform a checked exception into the given runtime exception.
     * @param exception Checked exception to wrap
     * @param runTimeExceptionClass Class to instantiate
     * @return a new instance of the given runtime exception
     */
    private static <T extends RuntimeException> T checkedToUnchecked(Exception exception, Class<T> runTimeExceptionClass) {
        try {
            return runTimeExceptionClass.cast(Arrays.stream(runTimeExceptionClass.getDeclaredConstructors())
                    .filter(constructor -> constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(exception))
                    .findFirst().orElseThrow(NoSuchMethodException::new).newInstance(exception));
        } catch (ReflectiveOperationException roe0) {
            try {
                return runTimeExceptionClass.getDeclaredConstructor(String.class).newInstance(exception.getMessage());
            } catch (ReflectiveOperationException roe1) {
                throw new IllegalArgumentException(String.format("Cannot create instance of %s",
                        runTimeExceptionClass.getName()));
            }
        }
    }

}
