/*
 * Appends nextInt(10000), zero-padded to four digits (0000 to 9999), to the timestamp as given.
 * For example, 42 becomes "0042". The timestamp itself is not checked.
 */
package com.tortemex.hystyle.handarticle.util;

import java.util.Random;

/**
 * Makes a local id from a yyyyMMddHHmmss timestamp: the timestamp and four random digits, so two
 * ids made in the same second differ.
 */
public class TimestampIdFormatter {

    private static final Random RANDOM = new Random();

    public static String format(String timestamp) {
        return timestamp + String.format("%04d", RANDOM.nextInt(10000));
    }
}
