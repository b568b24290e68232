/*
 * Head node whose string form is the fixed text "<Head>".
 */
package unnamed;

public final class HeadMarker extends HeadNode {

    public HeadMarker() {
    }

    @Override
    public final String toString() {
        return "<Head>";
    }
}
