package geolocation

/**
 * A region the app tells apart by the device's time zone; keys are the time zone ids that belong
 * to it. The splash compares the last known and the resolved region, and RU skips the popup check.
 */
enum class GeoRegion(val keys: List<String>) {
    RU(
        listOf(
            "Europe/Kaliningrad", "Europe/Moscow", "Europe/Simferopol", "Europe/Kirov", "Europe/Volgograd",
            "Europe/Astrakhan", "Europe/Saratov", "Europe/Ulyanovsk", "Europe/Samara", "Asia/Yekaterinburg",
            "Asia/Omsk", "Asia/Novosibirsk", "Asia/Barnaul", "Asia/Tomsk", "Asia/Novokuznetsk",
            "Asia/Krasnoyarsk", "Asia/Irkutsk", "Asia/Chita", "Asia/Yakutsk", "Asia/Khandyga",
            "Asia/Vladivostok", "Asia/Ust-Nera", "Asia/Magadan", "Asia/Sakhalin", "Asia/Srednekolymsk",
            "Asia/Kamchatka", "Asia/Anadyr", "W-SU",
        )
    );

    companion object {
        /** The region whose keys hold [timeZone], or null when none does (also for ""). */
        fun fromTimeZone(timeZone: String): GeoRegion? = entries.firstOrNull { timeZone in it.keys }
    }
}
