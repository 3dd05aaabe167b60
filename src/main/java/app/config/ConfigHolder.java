/*
 * A mutable holder for one SettingsFetcher; config is null until a caller assigns it.
 */
package app.config;

import fetcher.SettingsFetcher;

public final class ConfigHolder {
    public SettingsFetcher config;
}
