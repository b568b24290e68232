/*
 * Tests several runtime value types. These include the color converter table's key layout, a
 * navigation history's index bound, and a coordinator that either draws modifiers or invalidates
 * the nearest layered descendant. Others cover a node factory that only invalidates attached
 * nodes, a wrapper that casts its behavior, and the comparison, byte truncation and dispatch rules
 * of small holders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RuntimeValuesTest {

    /**
     * Is both a HeadNode and a FlingBehavior, so StateWrapper's cast succeeds.
     */
    static final class FlingNode extends HeadNode implements FlingBehavior {
    }

    /**
     * Scans every slot linearly instead of hashing, skipping slots whose value is null.
     */
    private static Object lookup(SwissHashMap map, int key) {
        for (int i = 0; i < map.slotKeys.length; i++) {
            if (map.slotValues[i] != null && map.slotKeys[i] == key) {
                return map.slotValues[i];
            }
        }
        return null;
    }

    @Test
    public void colorConverterTableIsKeyedByDestinationAndSourceIds() {
        ColorSpace first = ColorSpaces.SPACE_FIRST;
        ColorSpace second = ColorSpaces.SPACE_SECOND;
        SwissHashMap table = StateTransitionTable.transitions;
        assertEquals(3, table.size);
        // Keys are destination id << 6 | source id, so the same id in both halves yields the
        // identity converter.
        ColorTransform identity = (ColorTransform) lookup(table, first.id << 6 | first.id);
        assertTrue(identity instanceof LongConverter);
        assertEquals(0x123L, identity.convert(0x123L));
        ColorTransform forward = (ColorTransform) lookup(table, second.id << 6 | first.id);
        assertSame(first, forward.source);
        assertSame(second, forward.destination);
        ColorTransform backward = (ColorTransform) lookup(table, first.id << 6 | second.id);
        assertSame(second, backward.source);
        assertSame(first, backward.destination);
    }

    @Test
    public void navigationHistoryChecksItsIndexAgainstTheList() {
        try {
            new NavigationEventHistory(3, Arrays.asList("a", "b", "c"));
            fail();
        } catch (IllegalArgumentException e) {
            // A three-element list allows indexes 0 to 2, so index 3 is rejected.
            assertTrue(e.getMessage().endsWith("Received: currentIndex = '3', bounds = '0..2'."));
        }
    }

    @Test
    public void drawCoordinatorDrawsItsModifiersOrInvalidatesTheNearestLayer() {
        List<Object> log = new ArrayList<>();
        ActionHost host = new ActionHost();
        host.canvas = new Canvas();
        host.paint = "layer";
        host.drawModifiers.add((canvas, layer) -> log.add(layer));
        // Op 0 calls each draw modifier with the host's paint, here "layer".
        assertSame(Unit.INSTANCE, new ActionRunnable(host, (byte) 0).run());
        assertEquals(List.of("layer"), log);

        // Op 1 runs without a child; with a chain, it invalidates the nearest layered descendant
        // and skips the unlayered outer.
        new ActionRunnable(host, (byte) 1).run();
        ActionHost outer = new ActionHost();
        ActionHost layered = new ActionHost();
        layered.hasLayer = true;
        outer.child = layered;
        host.child = outer;
        new ActionRunnable(host, (byte) 1).run();
        assertFalse(outer.layerInvalid);
        assertTrue(layered.layerInvalid);
    }

    @Test
    public void nodeFactoryUpdatesAndInvalidatesOnlyAttachedNodes() {
        Settings settings = new Settings();
        NodeFactoryImpl factory = new NodeFactoryImpl(settings);
        StateNode node = (StateNode) factory.create();
        assertSame(settings, node.settings);
        NodeFactoryImpl other = new NodeFactoryImpl(new Settings());
        // A node that is not attached is not invalidated by update.
        other.update(node);
        assertFalse(node.invalid);
        node.isAttached = true;
        // Once attached, update keeps the factory's settings on the node and marks it invalid.
        factory.update(node);
        assertSame(settings, node.settings);
        assertTrue(node.invalid);

        FlingNode fling = new FlingNode();
        StateWrapper wrapper = new StateWrapper(fling);
        assertTrue(wrapper.isEnabled());
        fling.enabled = false;
        assertFalse(wrapper.isEnabled());
        try {
            // A FlingBehavior that is not a HeadNode fails the cast in isEnabled.
            new StateWrapper(new FlingBehavior() { }).isEnabled();
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void smallValuesCompareAsTheirFieldsSay() {
        // NaN compares as equal to 1f, yet isEqual still tells 0f apart from -0f.
        assertEquals(0, new Dimension(Float.NaN).compareTo(new Dimension(1f)));
        assertFalse(Dimension.isEqual(0f, -0f));

        // Values wrap to a signed byte: 300 - 256 = 44 and 200 - 256 = -56.
        ByteValue arity = new ByteValue(300) { };
        assertEquals(44, arity.getValue());
        assertEquals(-56, new ByteValue(200) { }.getValue());

        StateSlot slot = new StateSlot();
        // The observer sets the slot to TRUE and records the event's source.
        new ResetOnEventObserver(slot).onEvent(new SpatialEvent("touch"));
        assertEquals(Boolean.TRUE, slot.value);
        assertEquals("touch", slot.source);

        ContextSubscriber subscriber = new ContextSubscriber();
        Message failing = new Message();
        subscriber.handler = m -> {
            throw new IllegalStateException();
        };
        // The handler's exception propagates, and the message is not marked finished.
        try {
            subscriber.dispatch(failing);
            fail();
        } catch (IllegalStateException expected) {
            assertFalse(failing.finished);
        }
    }
}
