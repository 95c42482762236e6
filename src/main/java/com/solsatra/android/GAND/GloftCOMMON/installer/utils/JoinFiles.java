package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JoinFiles
  implements Installable
{
  static final int BUFFER_SIZE = 524288;
  static long totalSize = 0;
  static int sectionCount = 0;
  
  public static void join(String paramString, long paramLong, int paramInt)
  {
    join(paramString, null, paramLong, paramInt);
  }
  
  /**
   * Appends section.0 to section.(n-1) from the folder into one file, in order, and deletes each
   * section after copying it. Any exception ends the join without a signal to the caller.
   */
  public static void join(String paramString, PackFile paramPackFile, long paramLong, int paramInt)
  {
    String outputPath;
    if(paramPackFile == null) {
        outputPath = paramString + "/joinedFile.zip";
    } else {
        // Leading ".\" markers are dropped and backslashes become slashes, so the folder
        // ".\data\maps" becomes "data/maps".
        outputPath = paramString + "/" + paramPackFile.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/" + paramPackFile.getZipName();
    }
    byte[] buffer = new byte[BUFFER_SIZE];
    byte[] arrayOfByte = null;
    try
    {
      totalSize = paramLong;
      sectionCount = paramInt;
      // Pack file paths whose canonical form leaves the base folder are refused.
      if ((paramPackFile != null) && !isInsideFolder(paramString, outputPath)) {
        throw new IOException(outputPath);
      }
      File localFile2 = new File(outputPath);
      localFile2.getParentFile().mkdirs();
      FileOutputStream localFileOutputStream;
      if (paramInt > 0) {
        localFile2.createNewFile();
        localFileOutputStream = new FileOutputStream(outputPath);
      } else {
        localFileOutputStream = null;
      }
      int i = 0;
      while (i < paramInt)
      {
        File localFile1 = new File(paramString + "/section." + i);
        
        // A single section is moved into place instead of copied.
        if (paramInt == 1)
        {
          localFileOutputStream.close();
          localFile1.renameTo(localFile2);
          return;
        }
        FileInputStream localFileInputStream = new FileInputStream(localFile1);
        BufferedInputStream localBufferedInputStream = new BufferedInputStream(localFileInputStream);
        DataInputStream localDataInputStream = new DataInputStream(localBufferedInputStream);
        long length = localDataInputStream.available();
        int k;
        // Example: a 1.2 MB section is copied as two 512 KB blocks through the shared buffer, then
        // its remainder through an exact-size array.
        for (long j = 0L; j < length; j += k)
        {
          k = (int)(length - j);
          if (k > BUFFER_SIZE) {
            k = BUFFER_SIZE;
          }
          if (k == BUFFER_SIZE)
          {
            localDataInputStream.readFully(buffer);
            localFileOutputStream.write(buffer);
          }
          else
          {
            arrayOfByte = new byte[k];
            localDataInputStream.readFully(arrayOfByte);
            localFileOutputStream.write(arrayOfByte);
          }
        }
        localFileInputStream.close();
        localBufferedInputStream.close();
        localDataInputStream.close();
        localFile1.delete();
        i += 1;
      }
      localFileOutputStream.close();

      System.gc();
      return;
    }
    catch (Exception localException) {}
  }
  
  private static boolean isInsideFolder(String paramFolder, String paramPath)
    throws IOException
  {
    String basePath = new File(paramFolder + "/").getCanonicalPath();
    // The trailing separator keeps "/data/out" from matching "/data/outside".
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return new File(paramPath).getCanonicalPath().startsWith(basePath);
  }
}
