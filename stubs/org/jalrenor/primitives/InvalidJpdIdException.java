// Stand-in for the outside library's InvalidJpdIdException (org.jalrenor.primitives), which no registry serves.
package org.jalrenor.primitives;

public class InvalidJpdIdException extends Exception {
    public InvalidJpdIdException(String message) {
        super(message);
    }
}
