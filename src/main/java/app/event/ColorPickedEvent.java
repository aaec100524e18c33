/*
 * Marker event with no data, posted after a picked color is saved.
 */
package app.event;

public final class ColorPickedEvent {
}
