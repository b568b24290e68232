package unnamed;

public interface ContentListener {
    void onContentChanged(Object content);
}
