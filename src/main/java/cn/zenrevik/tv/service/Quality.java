/*
 * Maps bitrates to labelled quality levels; lookups scan the constants in declaration order.
 */
package cn.zenrevik.tv.service;

public enum Quality {

    DOWNLOAD("下载", 0),
    TRIAL("试听", 192);
    
    /**
     * Public and settable, so changing it on a constant alters every later lookup by bitrate
     * across the process.
     */
    public int bitrate;
    public String quality;

    private Quality(String quality, int bitrate) {
        this.quality = quality;
        this.bitrate = bitrate;
    }

    /**
     * Returns the first matching label, so 192 gives TRIAL's label and 128 gives an empty string.
     */
    public static String getQualityName(int bitrate) {
        Quality[] qualities = values();
        int count = qualities.length;
        for (int j = 0; j < count; j++) {
            Quality quality = qualities[j];
            if (quality.getBitrate() != bitrate)
                continue;
            return quality.getQuality();
        }
        return "";
    }

    /**
     * Same scan as getQualityName, but returns null when no constant matches, so callers must
     * check the result.
     */
    public static Quality bitrate2Quality(int bitrate) {
        Quality[] qualities = values();
        int count = qualities.length;
        for (int j = 0; j < count; j++) {
            Quality quality = qualities[j];
            if (quality.getBitrate() != bitrate)
                continue;
            return quality;
        }
        return null;
    }

    public final int getBitrate() {
        return this.bitrate;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setQuality(String quality) {
        this.quality = quality;
    }
}
