package unnamed;

/**
 * Every implementer shares the same Color2.VALUE constant.
 */
public interface Defaults {
    public final static Color2 defaultValue = Color2.VALUE;
}
