package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// Applies node changes to a view tree whose nodes are Views, starting at the root view group.
public final class RootNodeApplier implements Applier {
    public final ViewGroup root;
    public ViewGroup current;
    public final ArrayList<ViewGroup> stack = new ArrayList<>();

    public RootNodeApplier(ViewGroup root) {
        this.root = root;
        this.current = root;
    }

    @Override
    public final void add(Object node) {
        stack.add(current);
        current = (ViewGroup) node;
    }

    @Override
    public final void up() {
        current = stack.remove(stack.size() - 1);
    }

    @Override
    public final void insert(int index, Object node) {
        current.addView((View) node, index);
    }

    // Views are attached top-down by insert, so the bottom-up pass has nothing left to do.
    @Override
    public final void place(int index, Object node) {
    }

    @Override
    public final void remove(int index, int count) {
        current.removeViews(index, count);
    }

    // Moves count children from `from` to before the child that was at `to`.
    @Override
    public final void move(int from, int to, int count) {
        int dest = from > to ? to : to - count;
        View[] moved = new View[count];
        for (int i = 0; i < count; i++) {
            moved[i] = current.getChildAt(from + i);
        }
        current.removeViews(from, count);
        for (int i = 0; i < count; i++) {
            current.addView(moved[i], dest + i);
        }
    }
}
