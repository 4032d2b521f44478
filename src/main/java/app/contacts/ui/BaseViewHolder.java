package app.contacts.ui;

import android.view.View;

import androidx.recyclerview.widget.z1_2;

public abstract class BaseViewHolder extends z1_2 {
    /**
     * Common base for this package's view holders; passes itemView straight to the superclass.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
