/*
 * Holds a royals object alongside a long value, with no behaviour.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

public class ness {
    public royals crystals;
    public long rogers;
}
