package modules

// Marks a holder of ad SDK settings.
interface AdModule
