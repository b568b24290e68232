/*
 * Two mutable HeadNode slots, headNode and innerHead, both null until they are set.
 */
package unnamed;

public final class NodeOperationCache {
    public HeadNode headNode;
    public HeadNode innerHead;
}
