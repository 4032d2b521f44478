package app.adapter;

/** A value handed once from a view model to the screen (an event that is consumed on first read). */
public class RoomResource<T> {
    private final T data;
    private boolean hasBeenHandled = false;

    public RoomResource(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public T getContent() {
        return data;
    }

    public boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) return null;
        hasBeenHandled = true;
        return data;
    }
}
