package unnamed;

/**
 * Every implementer shares the same Color.UNSPECIFIED constant.
 */
public interface Defaults {
    public final static Color defaultValue = Color.UNSPECIFIED;
}
