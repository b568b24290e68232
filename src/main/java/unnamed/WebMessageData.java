/*
 * Carries one web message as either text or raw bytes; each constructor sets one field and leaves
 * the other null.
 */
package unnamed;

public final class WebMessageData {
    public final String text;
    public final byte[] bytes;

    public WebMessageData(String text) {
        this.text = text;
        this.bytes = null;
    }

    public WebMessageData(byte[] bytes) {
        this.text = null;
        this.bytes = bytes;
    }

    // An array-buffer message has no text.
    public final String getText() {
        return text;
    }
}
