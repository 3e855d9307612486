/*
 * Returns the metrics JavaScript for a URL, reading a file cached on disk when the version kept in
 * storage matches the semantic version parsed from the URL. Otherwise it downloads the script,
 * overwrites the file and records the new version. The file and the stored version form one cache.
 */
package com.rallelio.sdk.internal.commands;

import androidx.annotation.VisibleForTesting;

import com.rallelio.sdk.internal.api.ButtonApi;
import com.rallelio.sdk.internal.core.Command;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.core.FileManager;
import com.rallelio.sdk.internal.core.Storage;
import com.rallelio.sdk.internal.util.ButtonUtil;

public class GetWebViewMetricsJsCommand extends Command<String> {

    @VisibleForTesting
    static final String JS_FILE_NAME = "btnmetrics.js";

    private final String url;
    private final ButtonApi buttonApi;
    private final Storage storage;
    private final FileManager fileManager;

    public GetWebViewMetricsJsCommand(String url, ButtonApi buttonApi,
            Storage storage, FileManager fileManager,
            FailableReceiver<String> listener) {
        super(listener);
        this.url = url;
        this.buttonApi = buttonApi;
        this.storage = storage;
        this.fileManager = fileManager;
    }

    @Override
    public String key() {
        // Returns the same key for every instance, whatever its url.
        return GetWebViewMetricsJsCommand.class.getSimpleName();
    }

    @Override
    public String execute() throws Exception {
        String cachedSemanticVersion = storage.getWebViewMetricsJsVersion();
        String newSemanticVersion = ButtonUtil.parseSemanticVersion(url);

        // The cached file is used only when a version is stored, it equals the parsed one and the
        // file reads back non-null. A version match with a missing file falls through to download.
        // A null parsed version is stored as null and never hits the cache.
        if (cachedSemanticVersion != null && cachedSemanticVersion.equals(newSemanticVersion)) {
            String fileContents = fileManager.readFile(JS_FILE_NAME);
            if (fileContents != null) {
                return fileContents;
            }
        }

        final byte[] response = buttonApi.getWebViewJavascript(url);
        // Decodes the bytes with the platform default charset.
        final String fileContents = new String(response);

        fileManager.writeFile(JS_FILE_NAME, fileContents);
        // The version is recorded only after the write returns, so if writeFile throws the old
        // version stays.
        storage.setWebViewMetricsJsVersion(newSemanticVersion);

        return fileContents;
    }
}
