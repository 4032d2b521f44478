package dialogs

/** An activity that hosts the calculator's dialogs (the security question reads it back). */
interface DialogHostListener
