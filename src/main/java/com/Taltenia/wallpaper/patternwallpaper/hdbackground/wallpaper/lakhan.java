package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

/**
 * Parses a comma list of at least eight fields, with spaces removed. Example: "3, 10, 5, 1, 2, 0,
 * Foo, bar" gives showLimit 3, countdownMillis 10, clickLimit 5, skipCount 1, counterLimit 2,
 * showChance 0, network "foo" and adUnit "bar".
 */
public class lakhan {

    //Values parsed from a comma-separated configuration string
    long showLimit;
    long countdownMillis;
    long clickLimit;
    long skipCount;
    long counterLimit;
    long showChance;
    String network;
    String adUnit;

    public lakhan(String configString) {
        String[] s = configString.split(",");
        if (s.length > 7) {
            // Fields 3 and 4 are only checked for being non-empty, and field 5 is not checked. A
            // non-numeric value there makes parseLong throw NumberFormatException.
            if (isNumeric(s[0].replace(" ", "")) && isNumeric(s[1].replace(" ", "")) && isNumeric(s[2].replace(" ", "")) && !s[3].replace(" ", "").equals("") && !s[4].replace(" ", "").equals("")) {
                showLimit = Long.parseLong(s[0].replace(" ", ""));
                countdownMillis = Long.parseLong(s[1].replace(" ", ""));
                clickLimit = Long.parseLong(s[2].replace(" ", ""));
                skipCount = Long.parseLong(s[3].replace(" ", ""));
                counterLimit = Long.parseLong(s[4].replace(" ", ""));
                // The clamp to at least 1 applies only to a parsed config. The fallback leaves
                // counterLimit at 0.
                if (counterLimit < 1) {
                    counterLimit = 1;
                }
                showChance = Long.parseLong(s[5].replace(" ", ""));
                network = s[6].replace(" ", "").toLowerCase();
                adUnit = s[7].replace(" ", "");
            } else {
                showLimit = 0;
                countdownMillis = 0;
                clickLimit = 0;
                skipCount = 0;
                counterLimit = 0;
                showChance = 0;
                network = "";
                adUnit = "";
            }
        } else {
            showLimit = 0;
            countdownMillis = 0;
            clickLimit = 0;
            skipCount = 0;
            counterLimit = 0;
            showChance = 0;
            network = "";
            adUnit = "";
        }
    }

    /**
     * True exactly when Long.parseLong accepts the text: an optional sign and digits within long
     * range. "1.5" or an overflowing value gives false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
