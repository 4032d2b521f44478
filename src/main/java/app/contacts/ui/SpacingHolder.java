/*
 * Holds one shared ImportAudioDiffCallback instance created with the argument 3.
 */
package app.contacts.ui;

import app.importaudio.ImportAudioDiffCallback;

public abstract class SpacingHolder {

    public static final ImportAudioDiffCallback defaultSpacing = new ImportAudioDiffCallback(3);
}
