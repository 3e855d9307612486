package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.ManifestMetaDataHelper;

/**
 * Where the downloaded config is stored: the SDK's files directory, under the file name the
 * manifest meta-data com.talvato.config_file_name gives (sense-config.json by default).
 */
public class ConfigFilePathHelper {
    public static final String DEFAULT_CONFIG_FILE_NAME = "sense-config.json";
    static final String CONFIG_FILE_NAME_META_DATA = "com.talvato.config_file_name";

    private final ManifestMetaDataHelper manifestMetaDataHelper;

    public ConfigFilePathHelper(ManifestMetaDataHelper manifestMetaDataHelper) {
        this.manifestMetaDataHelper = manifestMetaDataHelper;
    }

    public String getConfigFileName(QuinoaContext quinoaContext) {
        String name = manifestMetaDataHelper.getString(quinoaContext, CONFIG_FILE_NAME_META_DATA);
        return name != null && !name.isEmpty() ? name : DEFAULT_CONFIG_FILE_NAME;
    }

    public String getConfigFilePath(QuinoaContext quinoaContext) {
        return quinoaContext.getFilesDirectoryPath() + getConfigFileName(quinoaContext);
    }
}
