/*
 * Holds one ImportVideoFragment reference, set once by the constructor and never reassigned
 * afterward.
 */
package app.importvideo;

import com.garlano.calculatorvault.screens.main.listvideos.importvideo.ImportVideoFragment;

public  final class ImportVideoFragmentHolder {
    public final ImportVideoFragment fragment;

    public ImportVideoFragmentHolder( ImportVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
