/*
 * Concatenates the numbered section files a download leaves in a folder (section.0, section.1, …)
 * into one file, deleting each part after copying it. The output is joinedFile.zip in the folder
 * or, when a PackFile is given, a path built from its folder and zip name that must resolve inside
 * the folder. The size and count are also stored in static fields. Exceptions end the join without
 * being reported to the caller.
 */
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
  
  public static void join(String folder, long size, int count)
  {
    join(folder, null, size, count);
  }
  
  public static void join(String folder, PackFile packFile, long size, int count)
  {
    String outputPath;
    if(packFile == null) {
        outputPath = folder + "/joinedFile.zip";
    } else {
        // Backslash paths become slash paths, e.g. a folder of .\data\sub gives folder +
        // "/data/sub/" + the zip name.
        outputPath = folder + "/" + packFile.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/" + packFile.getZipName();
    }
    byte[] buffer = new byte[BUFFER_SIZE];
    byte[] remainder = null;
    try
    {
      totalSize = size;
      sectionCount = count;
      // An output path that resolves outside the folder throws, which the catch below absorbs, so
      // nothing is written.
      if ((packFile != null) && !isInsideFolder(folder, outputPath)) {
        throw new IOException(outputPath);
      }
      File outputFile = new File(outputPath);
      outputFile.getParentFile().mkdirs();
      FileOutputStream out;
      // No output file is created when there are no sections.
      if (count > 0) {
        outputFile.createNewFile();
        out = new FileOutputStream(outputPath);
      } else {
        out = null;
      }
      int i = 0;
      while (i < count)
      {
        File sectionFile = new File(folder + "/section." + i);
        
        // A single section is moved into place instead of copied.
        if (count == 1)
        {
          out.close();
          sectionFile.renameTo(outputFile);
          return;
        }
        FileInputStream fileIn = new FileInputStream(sectionFile);
        BufferedInputStream bufferedIn = new BufferedInputStream(fileIn);
        DataInputStream dataIn = new DataInputStream(bufferedIn);
        long length = dataIn.available();
        int k;
        // Copies in 512 KB blocks, with the last partial block in an array of exactly its size so
        // no stale buffer bytes are written. Example: 1,200,000 bytes → 524288, 524288, 151424.
        for (long j = 0L; j < length; j += k)
        {
          k = (int)(length - j);
          if (k > BUFFER_SIZE) {
            k = BUFFER_SIZE;
          }
          if (k == BUFFER_SIZE)
          {
            dataIn.readFully(buffer);
            out.write(buffer);
          }
          else
          {
            remainder = new byte[k];
            dataIn.readFully(remainder);
            out.write(remainder);
          }
        }
        fileIn.close();
        bufferedIn.close();
        dataIn.close();
        sectionFile.delete();
        i += 1;
      }
      out.close();

      System.gc();
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * Compares canonical paths, which resolve ".." segments. The trailing separator keeps a sibling
   * such as /data/game2 from matching the base /data/game.
   */
  private static boolean isInsideFolder(String folder, String path)
    throws IOException
  {
    String basePath = new File(folder + "/").getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return new File(path).getCanonicalPath().startsWith(basePath);
  }
}
