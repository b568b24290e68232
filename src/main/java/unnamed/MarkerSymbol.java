/*
 * A named marker whose text form puts the name in angle brackets: the name "end" prints as <end>.
 */
package unnamed;

public final class MarkerSymbol {
    public final String name;

    public MarkerSymbol(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return "<" + name + ">";
    }
}
