/*
 * Wraps one ObjectHolder as its content, held in a final field.
 */
package unnamed;

public final class ContentInfoWrapper {
    public final ObjectHolder content;

    public ContentInfoWrapper(ObjectHolder content) {
        this.content = content;
    }
}
