package config

/**
 * Settings shared by the ad holders; none are read yet.
 */
class AdConfig
