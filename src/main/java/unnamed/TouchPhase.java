/*
 * The six touch event phases, from DOWN through POINTER_UP.
 */
package unnamed;

public enum TouchPhase {
    DOWN,
    UP,
    CANCEL,
    MOVE,
    POINTER_DOWN,
    POINTER_UP
}
