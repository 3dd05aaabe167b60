package app.scroll

/** The type DispatchFunction kind 2 checks its argument against; it holds nothing. */
class ScrollPosition
