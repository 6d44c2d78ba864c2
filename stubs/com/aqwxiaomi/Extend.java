/*
 * Answers getChannelType with the fixed value 8 from one shared instance; tests build expected
 * uids from it.
 */
package com.aqwxiaomi;

/**
 * Stand-in for the channel SDK's extension calls (stubs/, not the SDK).
 */
public class Extend {
    /** The channel number this stand-in reports. */
    public static final int CHANNEL_TYPE = 8;

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
