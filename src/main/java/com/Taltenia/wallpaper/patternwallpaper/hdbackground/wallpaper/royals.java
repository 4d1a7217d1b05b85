/*
 * Plain data holder that Gson fills from the "spheres" JSON; of its fields, only ajit41 is read by
 * organise, which passes it to lakhan.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

public class royals {
    public String ajit11;
    public String ajit12;
    public String ajit21;
    public String ajit22;
    public String ajit31;
    public String ajit32;
    public String ajit41;
    public String ajit42;
    public String internally;
    public long radhakrishna ;
    public String poses;
    public long  scalable;
    public long chemicals;
    public long  hawks;
    public long honored;
    public String cellar;
    public String sore;
}
