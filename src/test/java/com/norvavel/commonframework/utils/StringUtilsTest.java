/*
 * Checks StringUtils.MD5 against known digests of three inputs, including the empty string, which
 * fixes the output as 32 lowercase hex characters.
 */
package com.norvavel.commonframework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void md5IsLowercaseHexOfTheUtf8Bytes() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtils.MD5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.MD5(""));
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", StringUtils.MD5("The quick brown fox jumps over the lazy dog"));
    }
}
