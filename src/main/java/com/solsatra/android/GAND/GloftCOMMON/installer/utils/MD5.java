package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5
{
  /**
   * Returns null if the file cannot be opened or read.
   */
  public static byte[] createChecksum(String paramString)
  {
    try
    {
      InputStream localInputStream = new FileInputStream(paramString);
      byte[] arrayOfByte = new byte[1024];
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      int i;
      do
      {
        i = localInputStream.read(arrayOfByte);
        if (i > 0) {
          localMessageDigest.update(arrayOfByte, 0, i);
        }
      } while (i != -1);
      localInputStream.close();
      return localMessageDigest.digest();
    }
    catch (Exception localException) {}
    return null;
  }
  
  /**
   * Gives "" when the file cannot be opened or read, so that it matches no checksum.
   */
  public static String getMD5Checksum(String paramString)
  {
    byte[] arrayOfByte = createChecksum(paramString);
    String str = "";
    int i = 0;
    while (arrayOfByte != null && i < arrayOfByte.length)
    {
      // Adding 256 and dropping the first digit keeps the leading zero: 0x0A gives "10a", which
      // becomes "0a".
      str = str + Integer.toString((arrayOfByte[i] & 0xFF) + 256, 16).substring(1);
      i += 1;
    }
    return str;
  }
  
  public static boolean isValidChecksum(String paramString1, String paramString2)
  {
    // The computed hex is lowercase, so the expected value must be lowercase to match.
    return getMD5Checksum(paramString1).equals(paramString2);
  }
}
