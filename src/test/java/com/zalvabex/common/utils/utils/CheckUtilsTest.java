/*
 * Pins with JUnit 4 what CheckUtils' phone-number and password checks must accept and reject.
 */
package com.zalvabex.common.utils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUtilsTest {

    @Test
    public void phoneNumbers() {
        assertTrue(CheckUtils.isMobile("13812345678"));
        // Differs from the accepted number only in its second digit.
        assertFalse(CheckUtils.isMobile("12812345678"));
        assertFalse(CheckUtils.isMobile("1381234567"));
        assertFalse(CheckUtils.isMobile("1381234567a"));
    }

    @Test
    public void passwords() {
        // A valid password yields the string "YES"; each rejection below only asserts some other
        // result.
        assertEquals("YES", CheckUtils.isValidPassword("abc123"));
        assertNotEquals("YES", CheckUtils.isValidPassword("ab12"));
        assertNotEquals("YES", CheckUtils.isValidPassword("abcdefgh"));
        assertNotEquals("YES", CheckUtils.isValidPassword("abc 123"));
        assertNotEquals("YES", CheckUtils.isValidPassword("a1234567890123456"));
    }
}
