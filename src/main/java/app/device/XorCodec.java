/*
 * Reversible XOR with the repeating key, combined with hex encoding from MD5Util. encryptToHex
 * XORs and then hex-encodes; decryptFromHex hex-decodes and then XORs, so the two undo each other.
 * Both use the platform default charset, and null input gives "".
 */
package app.device;

import com.brivivia.framework.utils.MD5Util;

public class XorCodec
{
    public static String key = "XOR_KEY_PLACEHOLDER";

    public static void xorInPlace(byte[] bytes)
    {
        if(bytes == null || bytes.length <= 0)return;
        final int n = bytes.length;
        byte[] ka = key.getBytes();
        final int ki = ka.length;
        for(int i = 0; i < n; i++)
        {
            // Byte i uses key byte i mod key length, so with a 3-byte key, byte 4 uses key byte 1.
            bytes[i] ^= ka[i % ki];
        }
    }
    public static String decryptFromHex(String text)
    {
        if(text != null)
        {
            byte[] bs = MD5Util.hexStringToByte(text);
            XorCodec.xorInPlace(bs);
            return new String(bs);
        }
        return "";
    }
    public static String encryptToHex(String text)
    {
        if(text != null)
        {
            byte[] bs = text.getBytes();
            xorInPlace(bs);
            return MD5Util.toHexString(bs);
        }
        return "";
    }
}
