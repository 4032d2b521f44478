package app.importvideo

import com.garlano.calculatorvault.screens.main.listvideos.importvideo.ImportVideoFragment

/** Lets the adapter's selection changes reach the import-video screen (its import button). */
class ImportVideoListener(val fragment: ImportVideoFragment)
