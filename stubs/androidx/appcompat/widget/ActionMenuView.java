// Stand-in for androidx.appcompat.widget.ActionMenuView: only the members this app calls.
package androidx.appcompat.widget;

import unnamed.ItemClickListener;
import unnamed.OverflowPresenter;
import unnamed.TaggedHolder;

public class ActionMenuView {
    public ItemClickListener mOnMenuItemClickListener;
    public OverflowPresenter mPresenter;
    public TaggedHolder mMenuBuilderCallback;
}
