package app.hilt.fragment

/** Posted on a single tap on a photo page: show or hide the photo viewer's bottom actions. */
class SwitchBottomActionsViewEvent

/** Posted on a single tap on a photo page: show or hide the photo viewer's top bar. */
class SwitchToolBarViewEvent
