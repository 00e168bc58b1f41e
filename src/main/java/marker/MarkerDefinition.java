package marker;

/**
 * A cached marker definition, kept by MapRegistry.
 */
public final class MarkerDefinition {
}
