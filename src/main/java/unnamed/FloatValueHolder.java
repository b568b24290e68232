/*
 * Four long values for the selected and unselected background and content, kept together and fixed
 * at construction.
 */
package unnamed;

public final class FloatValueHolder {
    public final long selectedBackground;
    public final long unselectedBackground;
    public final long selectedContent;
    public final long unselectedContent;

    public FloatValueHolder(long selectedBackground, long unselectedBackground, long selectedContent, long unselectedContent) {
        this.selectedBackground = selectedBackground;
        this.unselectedBackground = unselectedBackground;
        this.selectedContent = selectedContent;
        this.unselectedContent = unselectedContent;
    }
}
