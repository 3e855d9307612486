/*
 * Callback contract that reports either a loaded config result with its key and error, or a
 * failure.
 */
package app.config2;

public interface ConfigListener {

    void onConfigLoaded(ConfigResult configResult, String configKey, ConfigError configError);

    void onConfigFailed(ConfigError configError);
}
