package app.data

// The parts of the home screen's state that HomeScreen's Content hands to app.screen.HomeContent,
// one State each: the selected server (header), the connect button's state (body), the location
// (footer), the protocol (secondary) and the connected city (tertiary).

internal typealias HomeHeaderUi = ServerSheetItem?

typealias HomeBodyUi = ConnectionState

internal typealias HomeFooterUi = Geo?

typealias HomeSecondaryUi = String

typealias HomeTertiaryUi = String?
