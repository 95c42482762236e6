package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Downloads the byte range that its consecutive pack files cover into outputDir/section.<index>,
 * on its own thread. A retry is a new Section built from the failed one, which starts the file
 * again from scratch.
 */
public class Section
  implements Runnable
{
  private static final int MAX_TRIES = 3;
  private final String url;
  private final String outputDir;
  private final Vector packFiles;
  private final int connections;
  private final int index;
  private final int tries;
  private final long offset;
  private final long length;
  private volatile long downloaded = 0L;
  private volatile boolean finished = false;
  private volatile boolean failed = false;
  private volatile boolean stopped = false;
  private volatile HttpClient client = null;

  public Section(String url, String outputDir, Vector packFiles, int connections, int index)
  {
    this(url, outputDir, packFiles, connections, index, 1);
  }

  public Section(Section previous)
  {
    this(previous.url, previous.outputDir, previous.packFiles, previous.connections, previous.index, previous.tries + 1);
  }

  private Section(String url, String outputDir, Vector packFiles, int connections, int index, int tries)
  {
    this.url = url;
    this.outputDir = outputDir;
    this.packFiles = packFiles;
    this.connections = connections;
    this.index = index;
    this.tries = tries;
    // The pack files are consecutive, so the range starts at the first one and runs over all of
    // their lengths.
    long total = 0L;
    for (int i = 0; i < packFiles.size(); i++) {
      total += ((PackFile)packFiles.get(i)).getZipLength();
    }
    this.offset = packFiles.isEmpty() ? 0L : ((PackFile)packFiles.get(0)).getOffset();
    this.length = total;
  }

  public final void start()
  {
    new Thread(this).start();
  }

  @Override
  public final void run()
  {
    InputStream in = null;
    OutputStream out = null;
    try
    {
      this.client = new HttpClient();
      in = this.client.openRangeStream(this.url, this.offset, this.length);
      // A server that ignores the Range header sends the archive from its start, which is only
      // right for the first section.
      if ((this.offset > 0L) && (this.client.connection.getResponseCode() != 206)) {
        throw new Exception("no range support");
      }
      out = new FileOutputStream(this.outputDir + "/section." + this.index);
      byte[] buffer = new byte[16384];
      // The Range header asks for one byte more than the length, so reading stops at the length.
      while ((this.downloaded < this.length) && !this.stopped)
      {
        int n = in.read(buffer, 0, (int)Math.min(buffer.length, this.length - this.downloaded));
        if (n < 0) {
          break;
        }
        out.write(buffer, 0, n);
        this.downloaded += n;
      }
      out.close();
      out = null;
      if (this.downloaded == this.length) {
        this.finished = true;
      } else {
        this.failed = true;
      }
    }
    catch (Exception e)
    {
      this.failed = true;
    }
    finally
    {
      try
      {
        if (out != null) {
          out.close();
        }
        if (in != null) {
          in.close();
        }
      }
      catch (Exception e)
      {
      }
      if (this.client != null) {
        new HttpThread(this.client).start();
      }
    }
  }

  public final boolean isFinished()
  {
    return this.finished;
  }

  public final boolean hasFailed()
  {
    return this.failed;
  }

  public final boolean canRetry()
  {
    return this.tries < MAX_TRIES;
  }

  /**
   * Ends the transfer; the thread then stops at its next read and the section counts as failed.
   */
  public final void stopDownload()
  {
    this.stopped = true;
    HttpClient current = this.client;
    if (current != null) {
      new HttpThread(current).start();
    }
  }

  public final Vector getPackFiles()
  {
    return this.packFiles;
  }

  public final int getReceivedBytes()
  {
    return (int)this.downloaded;
  }

  public final long getDownloadedBytes()
  {
    return this.downloaded;
  }
}
