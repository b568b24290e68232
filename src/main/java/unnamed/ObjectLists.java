/*
 * Holds one shared ObjectList that is created empty.
 */
package unnamed;

public abstract class ObjectLists {
    public static final ObjectList emptyList = new ObjectList();
}
