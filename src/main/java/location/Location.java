package location;

/**
 * A cached map location, kept by MapRegistry.
 */
public final class Location {
}
