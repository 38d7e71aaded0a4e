package luna.event;

/**
 * Base type of the client's events; each kind of event is a subclass carrying its own data.
 */
public abstract class Event {
}
