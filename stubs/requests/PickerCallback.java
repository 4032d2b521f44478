// Stand-in for Volley's Request (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package requests;

public class PickerCallback {
    public boolean isCanceled() {
        return false;
    }

    public void finish(String tag) {
    }

    public void deliverResponse(Object response) {
    }

    public void deliverError(Object error) {
    }

    public void addMarker(String tag) {
    }
}
