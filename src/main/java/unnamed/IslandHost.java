/*
 * Receives an island's alpha value and the transition name of its host.
 */
package unnamed;

public interface IslandHost {
    void setIslandAlpha(float alpha);

    void setHostTransitionName(String name);
}
