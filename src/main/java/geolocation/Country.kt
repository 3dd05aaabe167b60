package geolocation

/** Countries the app names by their lower-case ISO code (compared with a geolocation's country). */
enum class Country(val code: String) {
    Russia("ru"),
}
