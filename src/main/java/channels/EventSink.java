package channels;

/**
 * The platform side's end of a map type's event channel: each event goes to the Dart listener, if
 * one is listening.
 */
public interface EventSink {
    /**
     * MainActivity's implementation drops events while no Dart listener is attached.
     */
    void success(Object event);
}
