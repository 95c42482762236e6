/*
 * Downloads a list of pack files over HTTP by grouping them into sections that are fetched in
 * parallel and then watched until each one finishes or fails. The constructor and setPackFiles
 * both run init. init resolves the URL once through HttpClient and splits the pack files into
 * sections of consecutive IDs, each with a byte limit. startDownload starts up to five sections.
 * The caller then polls update, which restarts failed sections that can retry, starts one more
 * section whenever fewer than five are in flight, and sets complete or failed. The constructor,
 * setPackFiles, startDownload and stopAll catch exceptions, record an error number and set failed
 * instead of throwing.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import com.solsatra.android.GAND.GloftCOMMON.installer.GameInstaller;

import java.util.ArrayList;
import java.util.Vector;

public final class Downloader implements Installable
{
  /**
   * Replaced in init by the address HttpClient.resolveUrl reports, so every Section gets the
   * post-redirect URL.
   */
  public String url = "";
  public String outputDir = "";
  /**
   * init divides this by five to get the byte limit for one section.
   */
  public long totalSize = 0L;
  /**
   * Handed unchanged to every Section that is built.
   */
  public int connections = 0;
  /**
   * Equals sections.size() once sections are built; the loops in update, getTotalBytes and
   * getReceivedBytes stop at this count.
   */
  private int sectionCount = 0;
  /**
   * Sections are started in index order, so this is also the index of the next section to start.
   */
  private int startedCount = 0;
  public boolean complete = false;
  public boolean failed = false;
  private final int chunkSize = 1048576;
  /**
   * Sections in pack-file order; each one's position in this list is the last argument passed to
   * its constructor.
   */
  ArrayList sections;
  Vector packFiles;
  /**
   * Static, so it is shared by every Downloader; init clears it.
   */
  public static boolean paused = false;

  private void setConnections(int connections)
  {
    this.connections = connections;
  }

  // Groups consecutive pack files into sections of up to maxBytes bytes.
  private void buildSections(long maxBytes)
  {
    this.sections = new ArrayList();
    this.sectionCount = 0;
    if (this.packFiles.size() == 0) {
      return;
    }
    Vector group = new Vector();
    // A file joins the current group only if its ID follows the previous ID and the group is still
    // under maxBytes. The limit is checked before adding, so a group can go over it by its last
    // file.
    int lastId = ((PackFile)this.packFiles.get(0)).getID();
    int bytesSoFar = ((PackFile)this.packFiles.get(0)).getZipLength();
    group.add(this.packFiles.get(0));
    HttpClient client = new HttpClient();
    // The URL is resolved before any Section is built so that all sections share the final
    // address; awaitFinish then blocks until the helper thread signals and clears the connection.
    this.url = client.resolveUrl(this.url);
    client.awaitFinish();
    int index = 1;
    while (index < this.packFiles.size())
    {
      if ((lastId + 1 == ((PackFile)this.packFiles.get(index)).getID()) && (bytesSoFar < maxBytes))
      {
        group.add(this.packFiles.get(index));
        bytesSoFar += ((PackFile)this.packFiles.get(index)).getZipLength();
      }
      else
      {
        Section section = new Section(this.url, this.outputDir, group, this.connections, this.sections.size());
        this.sections.add(section);
        this.sectionCount += 1;
        group = new Vector();
        group.add(this.packFiles.get(index));
        bytesSoFar = ((PackFile)this.packFiles.get(index)).getZipLength();
      }
      lastId = ((PackFile)this.packFiles.get(index)).getID();
      index += 1;
    }
    // The loop only closes a group when the next file cannot join it, so the last group is added
    // here; a non-empty list always yields at least one section.
    Section section = new Section(this.url, this.outputDir, group, this.connections, this.sections.size());
    this.sections.add(section);
    this.sectionCount += 1;
    int sectionIndex = 0;
    while (sectionIndex < this.sectionCount)
    {
      int i = 0;
      while (i < ((Section)this.sections.get(sectionIndex)).getPackFiles().size())
      {
        i += 1;
      }
      sectionIndex += 1;
    }
  }

  /**
   * Same grouping as buildSections, with the byte limit taken from totalSize.
   */
  private void buildSectionsLimited()
  {
    this.startedCount = 0;
    // A section holds at most a fifth of the total size, capped at 20 MB.
    long maxBytes = this.totalSize / 5L;
    if (20971520L < maxBytes) {
      maxBytes = 20971520L;
    }
    this.sections = new ArrayList();
    this.sectionCount = 0;
    if (this.packFiles.size() == 0) {
      return;
    }
    Vector group = new Vector();
    int lastId = ((PackFile)this.packFiles.get(0)).getID();
    int bytesSoFar = ((PackFile)this.packFiles.get(0)).getZipLength();
    group.add(this.packFiles.get(0));
    HttpClient client = new HttpClient();
    this.url = client.resolveUrl(this.url);
    client.awaitFinish();
    int index = 1;
    while (index < this.packFiles.size())
    {
      if ((lastId + 1 == ((PackFile)this.packFiles.get(index)).getID()) && (bytesSoFar < maxBytes))
      {
        group.add(this.packFiles.get(index));
        bytesSoFar += ((PackFile)this.packFiles.get(index)).getZipLength();
      }
      else
      {
        Section section = new Section(this.url, this.outputDir, group, this.connections, this.sections.size());
        this.sections.add(section);
        this.sectionCount += 1;
        group = new Vector();
        group.add(this.packFiles.get(index));
        bytesSoFar = ((PackFile)this.packFiles.get(index)).getZipLength();
      }
      lastId = ((PackFile)this.packFiles.get(index)).getID();
      index += 1;
    }
    Section section = new Section(this.url, this.outputDir, group, this.connections, this.sections.size());
    this.sections.add(section);
    this.sectionCount += 1;
    int sectionIndex = 0;
    while (sectionIndex < this.sectionCount)
    {
      int i = 0;
      while (i < ((Section)this.sections.get(sectionIndex)).getPackFiles().size())
      {
        i += 1;
      }
      sectionIndex += 1;
    }
  }

  /**
   * Same path that JoinFiles.join writes when it is given no PackFile.
   */
  private String getJoinedFilePath()
  {
    return this.outputDir + "/joinedFile.zip";
  }

  /**
   * Sums getReceivedBytes into an int; getTotalBytes sums getDownloadedBytes into a long.
   */
  private int getReceivedBytes()
  {
    int index = 0;
    int received = 0;
    while (index < this.sectionCount)
    {
      received += ((Section)this.sections.get(index)).getReceivedBytes();
      index += 1;
    }
    return received;
  }

  private static void pause()
  {
    paused = true;
  }

  private static void resume()
  {
    paused = false;
  }

  /**
   * A null or empty list throws at once. rethrow lets the checked exception leave without a throws
   * clause, and both callers catch it and set failed.
   */
  public final void init()
  {
    try
    {
      if ((this.packFiles == null) || (this.packFiles.size() <= 0)) {
        throw new Exception();
      }
      this.startedCount = 0;

      // Example: totalSize 50 MB gives a 10 MB limit; 200 MB gives 40 MB, which is cut to 20 MB
      // (20 × 1048576).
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
          // Example with a 10-byte limit and files with IDs 1, 2 and 3 of 6 bytes each: 1 and 2
          // group (6 < 10, total 12), then 3 starts a new section because 12 is not under 10. IDs
          // 1, 2, 5 would split at 5 whatever the size.
          if ((lastId + 1 == ((PackFile)this.packFiles.get(index)).getID()) && (bytesSoFar < maxBytes))
          {
            group.add(this.packFiles.get(index));
            bytesSoFar += ((PackFile)this.packFiles.get(index)).getZipLength();
          }
          else
          {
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

        // Closes the final open group, as in buildSections.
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

      // Clearing complete and paused lets a rebuilt downloader run again from the start.
      this.complete = false;
      paused = false;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }

  /**
   * Clears failed before rebuilding, so an earlier failure does not block the new list; a failed
   * init records error 552.
   */
  public final void setPackFiles(Vector packFiles)
  {
    this.packFiles = packFiles;
    this.failed = false;
    try
    {
      init();
    }
    catch (Exception e)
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
    int index;
    try
    {
      int count = 0;
      // Starts min(sectionCount, 5) sections: 3 sections start 3, 8 start 5; update starts the
      // rest one per call.
      if (this.sectionCount < 5) {
        count = this.sectionCount;
      } else {
        count = 5;
      }
      index = 0;
      while (index < count)
      {
        ((Section)this.sections.get(index)).start();
        this.startedCount += 1;
        index += 1;
      }
    }
    catch (Exception e)
    {
      GameInstaller.addErrorNumber(553);
      this.failed = true;
    }
  }

  /**
   * Meant to be polled. A section counts as done when it has finished, or has failed and cannot
   * retry. A section that is retried in this call counts as neither.
   */
  public final void update()
  {
    if (this.failed)
    {
      stopAll();
      return;
    }
    int failedCount = 0;
    int finishedCount = 0;
    int index = 0;
    while (index < this.sectionCount)
    {
      if (((Section)this.sections.get(index)).hasFailed())
      {
        if (((Section)this.sections.get(index)).canRetry())
        {
          ((Section)this.sections.get(index)).stopDownload();
          // The failed section is stopped and replaced in the same slot by a Section built from
          // it, then started.
          this.sections.set(index, new Section((Section)this.sections.get(index)));
          ((Section)this.sections.get(index)).start();
        }
        else
        {
          failedCount += 1;
        }
      }
      else if (((Section)this.sections.get(index)).isFinished()) {
        finishedCount += 1;
      }
      index += 1;
    }
    // Fails only once every section is done and at least one failed for good, e.g. 4 sections with
    // 1 failed and 3 finished.
    if ((failedCount > 0) && (failedCount + finishedCount == this.sectionCount))
    {
      this.failed = true;
      stopAll();
      return;
    }
    // In-flight = started minus done. Example: 5 started and 1 finished leaves 4, so the section
    // at index 5 starts. At most one section starts per call.
    if ((this.startedCount - (failedCount + finishedCount) < 5) && (this.startedCount < this.sectionCount))
    {
      ((Section)this.sections.get(this.startedCount)).start();
      this.startedCount += 1;
    }
    // Any failure returned above, so this is reached with every section finished and failedCount
    // 0.
    if (failedCount + finishedCount >= this.sectionCount) {
      this.complete = true;
    }
  }

  /**
   * Skips null slots; an exception records error 554 and sets failed.
   */
  public final void stopAll()
  {
    int index;
    try
    {
      index = 0;
      while (index < this.sections.size())
      {
        if (this.sections.get(index) != null) {
          ((Section)this.sections.get(index)).stopDownload();
        }
        index += 1;
      }
    }
    catch (Exception e)
    {
      GameInstaller.addErrorNumber(554);
      this.failed = true;
    }
  }

  /**
   * Sums each section's downloaded bytes in a long.
   */
  public final long getTotalBytes()
  {
    long total = 0L;
    int index = 0;
    while (index < this.sectionCount)
    {
      total += ((Section)this.sections.get(index)).getDownloadedBytes();
      index += 1;
    }
    return total;
  }

  public Downloader(String url, String outputDir, Vector packFiles, int connections, long totalSize)
  {
    // The fields are set before init because init reads packFiles, totalSize, url, outputDir and
    // connections; a failed init records error 551.
    this.connections = connections;
    this.packFiles = packFiles;
    this.url = url;
    this.outputDir = outputDir;
    this.totalSize = totalSize;
    try
    {
      init();
    }
    catch (Exception e)
    {
      GameInstaller.addErrorNumber(551);
      this.failed = true;
    }
  }
}
