package unnamed;

// An easing: maps progress 0..1 to eased progress.
public interface TimingFunction {
    double apply(double progress);
}
