/*
 * Builds random strings of a chosen character class, with a length drawn from a range, and random
 * integers in a closed range. Most string methods redraw until the string is new to the shared
 * USED_STRINGS set or the try limit is reached; the alphanumeric methods neither check nor record
 * their results. Overloads taking one bound use 1 as the minimum length.
 */
package com.pelsavia.intgtest.common;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;

public class StringGen
{
    /**
     * Shared by every generator and never cleared; add returns false for a repeat, which keeps the
     * retry loops going.
     */
    private static Set<String> USED_STRINGS = new HashSet<String>();

    // after this many draws a used string is given again: every string of a short length can be used up
    private static final int MAX_TRIES = 1000;

    private StringGen()
    {
    }

    public static String generate(int length)
    {
        // Equal bounds give exactly length characters.
        return generateAlphaNumeric(length, length);
    }

    public static String generateUtf8(int minLength, int maxLength)
    {
        // maxLength itself is never chosen, because Math.random is below 1: min 3 and max 5 give 3
        // + 0 or 1, so 3 or 4.
        int numChars = minLength + (int)Math.abs(Math.random() * (maxLength - minLength));
        String ranStr;
        int tries = 0;

        do
        {
            ranStr = RandomStringUtils.random(numChars);
        } while (!USED_STRINGS.add(ranStr) && ++tries < MAX_TRIES);

        return ranStr;
    }

    public static String generateAscii(int maxLength)
    {
        return generateAscii(1, maxLength);
    }

    public static String generateAscii(int minLength, int maxLength)
    {
        int numChars = minLength + (int)Math.abs(Math.random() * (maxLength - minLength));
        String ranStr;
        int tries = 0;

        do
        {
            ranStr = RandomStringUtils.randomAscii(numChars);
        } while (!USED_STRINGS.add(ranStr) && ++tries < MAX_TRIES);

        return ranStr;
    }

    public static String generateAlphaNumeric(int maxLength)
    {
        return generateAlphaNumeric(1, maxLength);
    }

    public static String generateAlphaNumeric(int minLength, int maxLength)
    {
        // Seeded with the current milliseconds, so two calls in the same millisecond pick the same
        // length.
        Random rand = new Random(System.currentTimeMillis());
        int numChars = minLength + (int)Math.abs(rand.nextDouble() * (maxLength - minLength));
        return RandomStringUtils.randomAlphanumeric(numChars);
    }

    public static String generateAlpha(int maxLength)
    {
        return generateAlpha(1, maxLength);
    }

    public static String generateAlpha(int minLength, int maxLength)
    {
        int numChars = minLength + (int)Math.abs(Math.random() * (maxLength - minLength));
        String ranStr;
        int tries = 0;

        do
        {
            ranStr = RandomStringUtils.randomAlphabetic(numChars);
        } while (!USED_STRINGS.add(ranStr) && ++tries < MAX_TRIES);

        return ranStr;
    }

    public static String generateNumeric(int maxLength)
    {
        return generateNumeric(1, maxLength);
    }

    public static String generateNumeric(int minLength, int maxLength)
    {
        int numChars = minLength + (int)Math.abs(Math.random() * (maxLength - minLength));
        String ranStr;
        int tries = 0;

        do
        {
            ranStr = RandomStringUtils.randomNumeric(numChars);
        } while (!USED_STRINGS.add(ranStr) && ++tries < MAX_TRIES);

        return ranStr;
    }

    public static Integer generateInt(int minInt, int maxInt)
    {
        Random rand = new Random();
        // Both bounds are inclusive: min 1 and max 6 give nextInt(6) + 1, which is 1 to 6.
        return rand.nextInt((maxInt - minInt) + 1) + minInt;
    }
}
