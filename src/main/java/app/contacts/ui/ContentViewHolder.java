/*
 * View holder for content rows, tagged with view type 0 through its viewType constant.
 */
package app.contacts.ui;

import android.view.View;

public final class ContentViewHolder extends BaseViewHolder {

    public static final int viewType = 0;

    public ContentViewHolder(View itemView) {
        super(itemView);
    }

}
