/*
 * Names the ad placements; CONTENT is the only one screens can pass to setupAds.
 */
package com.mivorio.dev623844.app737038;

/**
 * Stand-in for the ad service's settings, which is not rebuilt: only the placement the screens
 * name.
 */
public class AdSettings {
    public enum Position {
        CONTENT
    }
}
