package app.base;

/** A presenter's hold on its screen: the view is set when the screen attaches and cleared when it goes. */
public class BasePresenter<V> {

    private V view;

    public BasePresenter() {
    }

    public BasePresenter(int kind) {
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public V getValue() { return view; }

    public V view() {
        return view;
    }

    public V requireView() {
        if (view == null) {
            throw new IllegalStateException("The presenter has no view attached");
        }
        return view;
    }
}
