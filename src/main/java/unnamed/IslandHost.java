package unnamed;

public interface IslandHost {
    float getIslandAlpha();

    void setIslandAlpha(float alpha);

    String getHostTransitionName();

    void setHostTransitionName(String name);
}
