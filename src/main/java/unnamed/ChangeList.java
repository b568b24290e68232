/*
 * Owns one OperationBuffer, created together with the list.
 */
package unnamed;

public final class ChangeList {
    public final OperationBuffer operations = new OperationBuffer();
}
