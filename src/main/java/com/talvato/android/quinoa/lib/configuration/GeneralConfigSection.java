package com.talvato.android.quinoa.lib.configuration;

import java.util.Map;

/**
 * One section of the config's "general" part (see {@link GeneralConfigType}).
 */
public class GeneralConfigSection extends ConfigSection {

    public GeneralConfigSection(Map<String, Object> values) {
        super(values);
    }
}
