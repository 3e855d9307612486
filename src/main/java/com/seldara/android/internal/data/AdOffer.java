package com.seldara.android.internal.data;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

/**
 * A cached video ad: the offer and its downloaded files (an empty path when the offer has no such
 * file).
 */
public final class AdOffer implements Parcelable {
    public final CacheOffer ad;
    public final File videoFile;
    public final File previewFile;
    public final File endCardFile;

    public AdOffer(CacheOffer ad, File videoFile, File previewFile, File endCardFile) {
        this.ad = ad;
        this.videoFile = videoFile;
        this.previewFile = previewFile;
        this.endCardFile = endCardFile;
    }

    /**
     * Playable while the video is still on disk, and the preview and end card it names too.
     */
    public boolean isValid() {
        return ad != null && videoFile.isFile()
                && (!ad.hasPreview() || previewFile.isFile())
                && (!ad.hasEndCard() || endCardFile.isFile());
    }

    public boolean isSameAs(AdOffer other) {
        return other != null && videoFile.equals(other.videoFile) && previewFile.equals(other.previewFile)
                && endCardFile.equals(other.endCardFile);
    }

    public void delete() {
        for (File file : new File[] {videoFile, previewFile, endCardFile}) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public void save(SharedPreferences prefs, String key) {
        prefs.edit()
                .putString(key, Data.getMoshi().adapter(CacheOffer.class).toJson(ad))
                .putString(key + "_files", videoFile.getPath() + '\n' + previewFile.getPath() + '\n' + endCardFile.getPath())
                .apply();
    }

    public static AdOffer load(SharedPreferences prefs, String key) {
        String json = prefs.getString(key, null);
        String files = prefs.getString(key + "_files", null);
        if (json == null || files == null) {
            return null;
        }
        try {
            String[] paths = files.split("\n", -1);
            return new AdOffer(Data.getMoshi().adapter(CacheOffer.class).fromJson(json),
                    new File(paths[0]), new File(paths[1]), new File(paths[2]));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Data.getMoshi().adapter(CacheOffer.class).toJson(ad));
        dest.writeString(videoFile.getPath());
        dest.writeString(previewFile.getPath());
        dest.writeString(endCardFile.getPath());
    }

    public static final Creator<AdOffer> CREATOR = new Creator<AdOffer>() {
        @Override
        public AdOffer createFromParcel(Parcel in) {
            CacheOffer ad;
            try {
                ad = Data.getMoshi().adapter(CacheOffer.class).fromJson(in.readString());
            } catch (IOException e) {
                ad = null;
            }
            return new AdOffer(ad, new File(in.readString()), new File(in.readString()), new File(in.readString()));
        }

        @Override
        public AdOffer[] newArray(int size) {
            return new AdOffer[size];
        }
    };
}
