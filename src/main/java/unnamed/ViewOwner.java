package unnamed;

// A node of the injection scopes: each has its parent and the injector that fills its objects.
public final class ViewOwner {
    public final ViewOwner parentScope;
    public final Injector injector;

    public ViewOwner(ViewOwner parentScope, Injector injector) {
        this.parentScope = parentScope;
        this.injector = injector;
    }

    public final ViewOwner scope() {
        return this;
    }

    public final ViewOwner parent() {
        return parentScope;
    }
}
