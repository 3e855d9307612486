package app.config2;

public final class ConfigError {
    private final String message;

    public ConfigError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
