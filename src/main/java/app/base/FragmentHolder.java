package app.base;

/** The presenter base whose screen is any fragment, dialog or activity. */
public class FragmentHolder extends BasePresenter<Object> {

    public FragmentHolder() {
    }

    public FragmentHolder(int kind) {
    }
}
