package unnamed;

// What an animation drives: its id and the animated property, kept for descriptions only.
public final class KeyframeInfo {
    public final String id;
    public final String property;

    public KeyframeInfo(String id, String property) {
        this.id = id;
        this.property = property;
    }

    @Override
    public final String toString() {
        return "KeyframeInfo(id=" + id + ", property=" + property + ")";
    }
}
