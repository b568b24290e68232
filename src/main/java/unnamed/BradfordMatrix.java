package unnamed;

public final class BradfordMatrix {
    // The Bradford cone response matrix, column-major.
    public final float[] values = {0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F};
}
