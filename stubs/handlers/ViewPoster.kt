// Stand-in for a library runnable holder that posts to a View (called from app/contacts/lambdas/DispatchLambda.kt kind 9, library code R8 merged in).
package handlers

class ViewPoster(@JvmField val view: android.view.View)
