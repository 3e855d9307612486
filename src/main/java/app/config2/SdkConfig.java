/*
 * Holds the SDK's root configuration, filled from JSON through the mapper below: retry settings, a
 * GDPR block, a monetization switch, per-type component entries and latest SDK info. isValid
 * enforces ranges and URL rules before use, and the lookups by component type scan the components
 * list under one static lock shared by every instance.
 */
package app.config2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.common.factory.ObjectFactory;

@SuppressWarnings({"unchecked"})
public class SdkConfig extends ConfigBase {
    // Static, so every SdkConfig instance serializes its list scans on the same monitor.
    private static final Object LOCK = new Object();

    @ConfigField(name = "maxRetries")
    private int maxRetries = 3;
    @ConfigField(name = "retryInterval")
    private int retryInterval = 60;
    @ConfigField(name = "waitTime")
    int waitTime = 3;
    @ConfigField(name = "gdpr")
    private GdprSettings gdpr = null;
    @ConfigField(name = "monetizationDisabled")
    private boolean monetizationDisabled = false;
    @ConfigField(name = "components")
    private List<ComponentConfig> components = new ArrayList<>();
    @ConfigField(name = "latestSdkInfo")
    SdkInfo latestSdkInfo = new SdkInfo();

    SdkConfig(@Nullable final String payload) {
        super(payload);
    }

    // Builds a new mapper per call; the ListSpec is needed because a List field's element type
    // cannot be read by reflection, so without it components would never be mapped.
    @NonNull
    public static JsonMapper<SdkConfig> mapper() {
        return new JsonMapper<SdkConfig>().register(new FieldKey("components", SdkConfig.class),
                new ListSpec<>(new ObjectFactory() {
                    @Override
                    @NonNull
                    public Object construct() {
                        return new ArrayList<ComponentConfig>();
                    }
                }, ComponentConfig.class));
    }

    private static boolean isInvalidUrl(String string) {
        return string == null || string.trim().length() == 0 || (
                !string.startsWith("http://") && !string.startsWith("https://"));
    }

    @Nullable
    @Override
    public JSONObject toJson() {
        return mapper().toJson(this);
    }


    @Override
    public boolean isValid() {

        if (components == null) {
            return false;
        }
        if (maxRetries < 0 || retryInterval < 0 || waitTime < 0) {
            return false;
        }
        if (latestSdkInfo.version.trim().length() == 0 || (
                !(latestSdkInfo.url.startsWith("http://") || latestSdkInfo.url.startsWith("https://")))) {
            return false;
        }
        synchronized (LOCK) {
            for (int i = 0; i < components.size(); i++) {
                ComponentConfig component = components.get(i);
                if (component.type == null || component.type.trim().length() == 0) {
                    return false;
                }
                if (component.expiry < 0 || component.expiry > 864000) {
                    return false;
                }
                if (isInvalidUrl(component.url)) {
                    return false;
                }
                // Only the "root" component must also carry a usable fallbackUrl.
                if ("root".equals(component.type)) {
                    if (isInvalidUrl(component.fallbackUrl)) {
                        return false;
                    }
                }
            }
        }

        return this.gdpr != null;
    }

    // Returns the expiry of the first component whose type matches, or 86400 when none does.
    public long getExpiry(String type) {
        synchronized (LOCK) {
            for (int i = 0; i < components.size(); i++) {
                ComponentConfig component = components.get(i);
                if (type.equals(component.type)) {
                    return component.expiry;
                }
            }
        }
        return 86400;
    }

    // First matching component's url, or an empty string when no component has that type.
    public String getUrl(String type) {
        synchronized (LOCK) {
            for (int i = 0; i < components.size(); i++) {
                ComponentConfig component = components.get(i);
                if (type.equals(component.type)) {
                    return component.url;
                }
            }
        }
        return "";
    }

    @Override
    public String getKey() {
        return "root";
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public boolean isMonetizationDisabled() {
        return monetizationDisabled;
    }

    // Encodes the GDPR setting as -1 when the block is absent, 1 when transmitRequest is true, and
    // 0 otherwise.
    public byte getGdprFlag() {
        if (gdpr == null) {
            return -1;
        }
        return gdpr.transmitRequest ? (byte) 1 : (byte) 0;
    }

    // The "root" component's fallbackUrl, or a fixed default address when the list has no root
    // entry.
    final String getConfigUrl() {
        synchronized (LOCK) {
            for (ComponentConfig component : components) {
                if ("root".equals(component.type)) {
                    return component.fallbackUrl;
                }
            }
        }
        return "https://config.example/config-server/v1/config/secure.cfg";
    }

    public static final class ComponentConfig {
        @ConfigField(name = "type")
        String type;
        @ConfigField(name = "expiry")
        long expiry;
        @ConfigField(name = "url")
        String url;
        @ConfigField(name = "fallbackUrl")
        String fallbackUrl = "https://config.example/config-server/v1/config/secure.cfg";
    }

    public static final class GdprSettings {
        @ConfigField(name = "transmitRequest")
        boolean transmitRequest = false;
    }

    public static final class SdkInfo {
        @ConfigField(name = "version")
        String version = SdkUtils.getSdkVersion();

        @ConfigField(name = "url")
        String url = SdkUtils.getSdkUrl();
    }

}
