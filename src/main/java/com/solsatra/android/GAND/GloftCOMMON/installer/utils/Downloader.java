package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import com.solsatra.android.GAND.GloftCOMMON.installer.GameInstaller;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Splits the pack files into download sections, runs at most five at a time, and retries failed
 * sections while they allow it.
 */
public final class Downloader implements Installable
{
  public String url = "";
  public String outputDir = "";
  public long totalSize = 0L;
  public int connections = 0;
  private int sectionCount = 0;
  private int startedCount = 0;
  public boolean complete = false;
  public boolean failed = false;
  private final int chunkSize = 1048576;
  ArrayList sections;
  Vector packFiles;
  /**
   * Static, so pausing, and the reset in init, affect every Downloader at once.
   */
  public static boolean paused = false;

  private void setConnections(int paramInt)
  {
    this.connections = paramInt;
  }

  // Groups consecutive pack files into sections of up to paramLong bytes.
  private void buildSections(long paramLong)
  {
    this.sections = new ArrayList();
    this.sectionCount = 0;
    if (this.packFiles.size() == 0) {
      return;
    }
    Object localObject1 = new Vector();
    Object localObject2;
    int i = ((PackFile)this.packFiles.get(0)).getID();
    int j = ((PackFile)this.packFiles.get(0)).getZipLength();
    ((Vector)localObject1).add(this.packFiles.get(0));
    localObject2 = new HttpClient();
    // Resolved once here, so every section requests the address reached after redirects.
    this.url = ((HttpClient)localObject2).resolveUrl(this.url);
    ((HttpClient)localObject2).awaitFinish();
    int k = 1;
    while (k < this.packFiles.size())
    {
      // Same grouping rule as init: a new section starts on an ID gap or once the limit is
      // reached.
      if ((i + 1 == ((PackFile)this.packFiles.get(k)).getID()) && (j < paramLong))
      {
        ((Vector)localObject1).add(this.packFiles.get(k));
        j += ((PackFile)this.packFiles.get(k)).getZipLength();
      }
      else
      {
        localObject2 = new Section(this.url, this.outputDir, (Vector)localObject1, this.connections, this.sections.size());
        this.sections.add(localObject2);
        this.sectionCount += 1;
        localObject1 = new Vector();
        ((Vector)localObject1).add(this.packFiles.get(k));
        j = ((PackFile)this.packFiles.get(k)).getZipLength();
      }
      i = ((PackFile)this.packFiles.get(k)).getID();
      k += 1;
    }
    // The last group is added after the loop, so a non-empty list always yields at least one
    // section.
    localObject2 = new Section(this.url, this.outputDir, (Vector)localObject1, this.connections, this.sections.size());
    this.sections.add(localObject2);
    this.sectionCount += 1;
    int m = 0;
    while (m < this.sectionCount)
    {
      i = 0;
      while (i < ((Section)this.sections.get(m)).getPackFiles().size())
      {
        i += 1;
      }
      m += 1;
    }
  }

  private void buildSectionsLimited()
  {
    this.startedCount = 0;
    // A section holds at most a fifth of the total size, capped at 20 MB.
    long l = this.totalSize / 5L;
    if (20971520L < l) {
      l = 20971520L;
    }
    this.sections = new ArrayList();
    this.sectionCount = 0;
    if (this.packFiles.size() == 0) {
      return;
    }
    Object localObject1 = new Vector();
    Object localObject2;
    int i = ((PackFile)this.packFiles.get(0)).getID();
    int j = ((PackFile)this.packFiles.get(0)).getZipLength();
    ((Vector)localObject1).add(this.packFiles.get(0));
    localObject2 = new HttpClient();
    this.url = ((HttpClient)localObject2).resolveUrl(this.url);
    ((HttpClient)localObject2).awaitFinish();
    int k = 1;
    while (k < this.packFiles.size())
    {
      if ((i + 1 == ((PackFile)this.packFiles.get(k)).getID()) && (j < l))
      {
        ((Vector)localObject1).add(this.packFiles.get(k));
        j += ((PackFile)this.packFiles.get(k)).getZipLength();
      }
      else
      {
        localObject2 = new Section(this.url, this.outputDir, (Vector)localObject1, this.connections, this.sections.size());
        this.sections.add(localObject2);
        this.sectionCount += 1;
        localObject1 = new Vector();
        ((Vector)localObject1).add(this.packFiles.get(k));
        j = ((PackFile)this.packFiles.get(k)).getZipLength();
      }
      i = ((PackFile)this.packFiles.get(k)).getID();
      k += 1;
    }
    localObject2 = new Section(this.url, this.outputDir, (Vector)localObject1, this.connections, this.sections.size());
    this.sections.add(localObject2);
    this.sectionCount += 1;
    j = 0;
    while (j < this.sectionCount)
    {
      i = 0;
      while (i < ((Section)this.sections.get(j)).getPackFiles().size())
      {
        i += 1;
      }
      j += 1;
    }
  }

  private String getJoinedFilePath()
  {
    // Same name that JoinFiles writes when no pack file is given.
    return this.outputDir + "/joinedFile.zip";
  }

  private int getReceivedBytes()
  {
    int i = 0;
    int j = 0;
    while (i < this.sectionCount)
    {
      j += ((Section)this.sections.get(i)).getReceivedBytes();
      i += 1;
    }
    return j;
  }

  private static void pause()
  {
    paused = true;
  }

  private static void resume()
  {
    paused = false;
  }

  public final void init()
  {
    try
    {
      // A missing or empty list throws here; the constructor and setPackFiles catch it and mark
      // the download failed.
      if ((this.packFiles == null) || (this.packFiles.size() <= 0)) {
        throw new Exception();
      }
      this.startedCount = 0;

      // Example: 50 MB in total gives 10 MB per section, while 200 MB would give 40 MB and is
      // capped at 20 MB (20971520 bytes).
      long maxBytes = this.totalSize / 5;
      if (20971520 < maxBytes) {
          maxBytes = 20971520;
      }

      this.sections = new ArrayList();
      this.sectionCount = 0;
      if (this.packFiles.size() != 0)
      {
        Vector group = new Vector();
        int lastId = ((PackFile)this.packFiles.get(0)).getID();
        int bytesSoFar = ((PackFile)this.packFiles.get(0)).getZipLength();
        group.add(this.packFiles.get(0));

        HttpClient httpTmp = new HttpClient();
        this.url = httpTmp.resolveUrl(this.url);
        httpTmp.awaitFinish();

        int index = 1;
        while (index < this.packFiles.size())
        {
          // A section closes when the next ID is not exactly one higher or when its bytes already
          // reached the limit. The check runs before adding, so a section can pass the limit by
          // one file.
          if ((lastId + 1 == ((PackFile)this.packFiles.get(index)).getID()) && (bytesSoFar < maxBytes))
          {
            group.add(this.packFiles.get(index));
            bytesSoFar += ((PackFile)this.packFiles.get(index)).getZipLength();
          }
          else
          {
            // Passing the current list size gives each section its own position in sections.
            Section section1 = new Section(this.url, this.outputDir, group, this.connections, this.sections.size());
            this.sections.add(section1);
            this.sectionCount += 1;
            group = new Vector();
            group.add(this.packFiles.get(index));
            bytesSoFar = ((PackFile)this.packFiles.get(index)).getZipLength();
          }
          lastId = ((PackFile)this.packFiles.get(index)).getID();
          index += 1;
        }

        Section section2 = new Section(this.url, this.outputDir, group, this.connections, this.sections.size());
        this.sections.add(section2);
        this.sectionCount += 1;

        for (int sectionIndex = 0; sectionIndex < this.sectionCount; sectionIndex += 1)
        {
            for (int i = 0; i < ((Section)this.sections.get(sectionIndex)).getPackFiles().size(); i += 1)
            {
            }
        }
      }

      this.complete = false;
      paused = false;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
    throws T
  {
    throw (T) paramThrowable;
  }

  public final void setPackFiles(Vector paramVector)
  {
    this.packFiles = paramVector;
    this.failed = false;
    try
    {
      init();
    }
    catch (Exception localException)
    {
      GameInstaller.addErrorNumber(552);
      this.failed = true;
    }
  }

  public final void startDownload()
  {
    if (this.failed) {
      return;
    }
    int i;
    try
    {
      int j = 0;
      // At most five sections start here; update starts the rest, one per call.
      if (this.sectionCount < 5) {
        j = this.sectionCount;
      } else {
        j = 5;
      }
      i = 0;
      while (i < j)
      {
        ((Section)this.sections.get(i)).start();
        this.startedCount += 1;
        i += 1;
      }
    }
    catch (Exception localException)
    {
      GameInstaller.addErrorNumber(553);
      this.failed = true;
    }
  }

  public final void update()
  {
    if (this.failed)
    {
      stopAll();
      return;
    }
    int i = 0;
    int j = 0;
    int k = 0;
    while (k < this.sectionCount)
    {
      if (((Section)this.sections.get(k)).hasFailed())
      {
        // A retryable failure is replaced in the same slot by a new Section built from the old
        // one. It stays counted as started.
        if (((Section)this.sections.get(k)).canRetry())
        {
          ((Section)this.sections.get(k)).stopDownload();
          this.sections.set(k, new Section((Section)this.sections.get(k)));
          ((Section)this.sections.get(k)).start();
        }
        else
        {
          i += 1;
        }
      }
      else if (((Section)this.sections.get(k)).isFinished()) {
        j += 1;
      }
      k += 1;
    }
    // The download fails only once every section has either finished or failed for good, and at
    // least one has failed.
    if ((i > 0) && (i + j == this.sectionCount))
    {
      this.failed = true;
      stopAll();
      return;
    }
    // Finished and permanently failed sections no longer count as active.
    if ((this.startedCount - (i + j) < 5) && (this.startedCount < this.sectionCount))
    {
      ((Section)this.sections.get(this.startedCount)).start();
      this.startedCount += 1;
    }
    // Reached only with no permanent failure, so complete means every section finished.
    if (i + j >= this.sectionCount) {
      this.complete = true;
    }
  }

  public final void stopAll()
  {
    int i;
    try
    {
      i = 0;
      while (i < this.sections.size())
      {
        if (this.sections.get(i) != null) {
          ((Section)this.sections.get(i)).stopDownload();
        }
        i += 1;
      }
    }
    catch (Exception localException)
    {
      GameInstaller.addErrorNumber(554);
      this.failed = true;
    }
  }

  public final long getTotalBytes()
  {
    long l = 0L;
    int i = 0;
    while (i < this.sectionCount)
    {
      // Summed as a long across all sections.
      l += ((Section)this.sections.get(i)).getDownloadedBytes();
      i += 1;
    }
    return l;
  }

  public Downloader(String paramString1, String paramString2, Vector paramVector, int paramInt, long paramLong)
  {
    this.connections = paramInt;
    this.packFiles = paramVector;
    this.url = paramString1;
    this.outputDir = paramString2;
    this.totalSize = paramLong;
    // The fields are set before init because it reads url, outputDir, connections and totalSize.
    try
    {
      init();
    }
    catch (Exception localException)
    {
      GameInstaller.addErrorNumber(551);
      this.failed = true;
    }
  }
}
