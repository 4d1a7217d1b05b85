/*
 * Checks how lakhan turns its comma-separated string into eight fields, compared in one fixed
 * order.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LakhanTest {
    /**
     * Joins the fields in one string, so a single comparison covers all eight. Unset strings print
     * as empty.
     */
    private static String fields(lakhan c) {
        return c.showLimit + "," + c.countdownMillis + "," + c.clickLimit + "," + c.skipCount + "," + c.counterLimit + ","
                + c.showChance + "," + c.network + "," + c.adUnit;
    }

    @Test
    public void parsesAFullStringWithoutSpacesAndLowerCasesTheNetwork() {
        // Spaces are removed everywhere, even inside the unit ("B ar" becomes "Bar"), but only the
        // network is lower-cased.
        assertEquals("3,10,5,1,2,0,foo,Bar", fields(new lakhan("3, 10, 5, 1, 2, 0, Foo, B ar")));
    }

    @Test
    public void clampsTheEveryNthCountOfAParsedStringToOne() {
        // A fifth field of 0 or -4 both come out as 1.
        assertEquals("3,10,5,1,1,0,foo,bar", fields(new lakhan("3,10,5,1,0,0,foo,bar")));
        assertEquals("3,10,5,1,1,0,foo,bar", fields(new lakhan("3,10,5,1,-4,0,foo,bar")));
    }

    @Test
    public void aShortStringOrANonNumericLeadingFieldGivesAllZeros() {
        // Seven fields, a decimal, or a blank field each give every number 0 and both strings
        // empty.
        String zeros = "0,0,0,0,0,0,,";
        assertEquals(zeros, fields(new lakhan("")));
        assertEquals(zeros, fields(new lakhan("3,10,5,1,2,0,foo")));
        assertEquals(zeros, fields(new lakhan("3,1.5,5,1,2,0,foo,bar")));
        assertEquals(zeros, fields(new lakhan("3,10,5, ,2,0,foo,bar")));
    }
}
