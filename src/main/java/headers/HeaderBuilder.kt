package headers

/** Collects the headers of one request. */
class HeaderBuilder {
    private val headers = LinkedHashMap<String, String>()

    fun put(name: String, value: String) {
        headers[name] = value
    }

    fun build(): Map<String, String> = headers.toMap()
}
