package unnamed;

// A text unit's type, held in bits 32 and up of the packed unit.
public final class c81 {
    public final long type;
    public final String name;

    public c81(long type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
