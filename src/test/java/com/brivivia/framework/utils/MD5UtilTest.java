package com.brivivia.framework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MD5UtilTest {

    @Test
    public void hexStringAndBytesAreExactInverses() {
        String hex = "00017f80abff";
        assertEquals(hex, MD5Util.toHexString(MD5Util.hexStringToByte(hex)));
        assertEquals((byte) 0xff, MD5Util.hexStringToByte(hex)[5]);
    }

    @Test
    public void md5OfKnownString() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMd5("abc"));
    }
}
