package app.config2;

/**
 * A configuration that loaded and passed its checks.
 */
public final class ConfigResult {
    private final ConfigBase config;

    public ConfigResult(ConfigBase config) {
        this.config = config;
    }

    public ConfigBase getConfig() {
        return config;
    }
}
