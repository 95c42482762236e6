/*
 * Computes the MD5 digest of a file, read in 1 KB blocks, and compares its lowercase hex form with
 * an expected string.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5
{
  public static byte[] createChecksum(String path)
  {
    try
    {
      InputStream in = new FileInputStream(path);
      byte[] buffer = new byte[1024];
      MessageDigest digest = MessageDigest.getInstance("MD5");
      int i;
      do
      {
        i = in.read(buffer);
        if (i > 0) {
          digest.update(buffer, 0, i);
        }
      } while (i != -1);
      in.close();
      return digest.digest();
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Gives "" when the file cannot be opened or read, so that it matches no checksum.
   */
  public static String getMD5Checksum(String path)
  {
    byte[] checksum = createChecksum(path);
    String hex = "";
    int i = 0;
    while (checksum != null && i < checksum.length)
    {
      // Adding 256 and dropping the first digit pads each byte to two hex digits, e.g. 0x0A → 266
      // → "10a" → "0a".
      hex = hex + Integer.toString((checksum[i] & 0xFF) + 256, 16).substring(1);
      i += 1;
    }
    return hex;
  }
  
  public static boolean isValidChecksum(String path, String expected)
  {
    return getMD5Checksum(path).equals(expected);
  }
}
