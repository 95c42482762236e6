package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

/**
 * One piece of the data archive: its ID, where it starts in the archive and how many bytes it
 * holds.
 */
public class PackFile
{
  private final int id;
  private final long offset;
  private final int zipLength;
  private final String folder;
  private final String zipName;

  public PackFile(int id, long offset, int zipLength, String folder, String zipName)
  {
    this.id = id;
    this.offset = offset;
    this.zipLength = zipLength;
    this.folder = folder;
    this.zipName = zipName;
  }

  public final int getID()
  {
    return this.id;
  }

  /**
   * Position of the first byte of this piece in the archive.
   */
  public final long getOffset()
  {
    return this.offset;
  }

  public final int getZipLength()
  {
    return this.zipLength;
  }

  public final String getFolder()
  {
    return this.folder;
  }

  public final String getZipName()
  {
    return this.zipName;
  }
}
