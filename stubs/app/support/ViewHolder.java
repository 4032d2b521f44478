// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package app.support;

public class ViewHolder {
    public android.view.View itemView;
    public ViewHolder(Object... args) {}
}
