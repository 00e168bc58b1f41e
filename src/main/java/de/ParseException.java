package de;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class ParseException extends Exception {

    /**
     * Constructs an instance of the exception from the error message
     * specified.
     *
     * @param message
     *            the error message
     */
    public ParseException(String message) {
        super(message);
    }

}
