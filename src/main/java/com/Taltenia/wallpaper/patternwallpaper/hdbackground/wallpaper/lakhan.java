package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

/**
 * Parses a comma list of at least eight fields, with spaces removed. Example: "3, 10, 5, 1, 2, 0,
 * Foo, bar" gives limitOne 3, amountOne 10, limitTwo 5, thresholdOne 1, thresholdTwo 2,
 * thresholdThree 0, actionName "foo" and targetValue "bar".
 */
public class lakhan {

    //Values parsed from a comma-separated configuration string
    long limitOne;
    long amountOne;
    long limitTwo;
    long thresholdOne;
    long thresholdTwo;
    long thresholdThree;
    String actionName;
    String targetValue;

    public lakhan(String configString) {
        String[] s = configString.split(",");
        if (s.length > 7) {
            // Fields 3 and 4 are only checked for being non-empty, and field 5 is not checked. A
            // non-numeric value there makes parseLong throw NumberFormatException.
            if (isNumeric(s[0].replace(" ", "")) && isNumeric(s[1].replace(" ", "")) && isNumeric(s[2].replace(" ", "")) && !s[3].replace(" ", "").equals("") && !s[4].replace(" ", "").equals("")) {
                limitOne = Long.parseLong(s[0].replace(" ", ""));
                amountOne = Long.parseLong(s[1].replace(" ", ""));
                limitTwo = Long.parseLong(s[2].replace(" ", ""));
                thresholdOne = Long.parseLong(s[3].replace(" ", ""));
                thresholdTwo = Long.parseLong(s[4].replace(" ", ""));
                // The clamp to at least 1 applies only to a parsed config. The fallback leaves
                // thresholdTwo at 0.
                if (thresholdTwo < 1) {
                    thresholdTwo = 1;
                }
                thresholdThree = Long.parseLong(s[5].replace(" ", ""));
                actionName = s[6].replace(" ", "").toLowerCase();
                targetValue = s[7].replace(" ", "");
            } else {
                limitOne = 0;
                amountOne = 0;
                limitTwo = 0;
                thresholdOne = 0;
                thresholdTwo = 0;
                thresholdThree = 0;
                actionName = "";
                targetValue = "";
            }
        } else {
            limitOne = 0;
            amountOne = 0;
            limitTwo = 0;
            thresholdOne = 0;
            thresholdTwo = 0;
            thresholdThree = 0;
            actionName = "";
            targetValue = "";
        }
    }

    /**
     * True exactly when Long.parseLong accepts the text: an optional sign and digits within long
     * range. "1.5" or an overflowing value gives false.
     */
    public boolean isNumeric(String str) {
        try {
            long d = Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
