package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient implements Installable
{
  HttpURLConnection connection = null;
  public static final int DEFAULT_CONNECT_TIMEOUT = 60000;
  public static final int DEFAULT_READ_TIMEOUT = 180000;
  public static int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
  public static int readTimeout = DEFAULT_READ_TIMEOUT;
  volatile boolean finished = false;
  /**
   * These header helpers need an open connection.
   */
  private String getHeaderByIndex(int paramInt)
  {
    String str;
    return (str = connection.getHeaderField(paramInt)) == null ? "" : str;
  }

  private long connectAndGetLength(String paramString)
    throws IOException
  {
    connection = ((HttpURLConnection)new URL(paramString).openConnection());
    return connection.getContentLength();
  }

  private InputStream openInputStream()
    throws IOException
  {
    return connection == null ? null : connection.getInputStream();
  }

  private String getHeaderByName(String paramString)
  {
    String str;
    return (str = connection.getHeaderField(paramString)) == null ? "" : str;
  }

  private URL getConnectionUrl()
  {
    return connection == null ? null : connection.getURL();
  }

  private void startWatcher()
  {
    new HttpThread(this).start();
  }

  /**
   * Each call adds 12 s to the connect timeout and 36 s to the read timeout. From the defaults,
   * five calls reach 120 s and 360 s, and the values stay there.
   */
  public static void incrementConnectionTimeout()
  {
    if (connectTimeout < 120000) {
      connectTimeout += 12000;
    }
    if (readTimeout < 360000) {
      readTimeout += 36000;
    }
  }

  public final int getHeaderAsInt(String paramString, int paramInt)
  {
    try
    {
      paramString = getHeaderByName(paramString);
      if (paramString.compareTo("") != 0) {
        // Dots are removed before parsing, so "1.2.3" becomes 123. A missing or non-numeric header
        // gives -1.
        return Integer.parseInt(paramString.replace(".", ""));
      }
      return -1;
    }
    catch (Exception localException) {}
    return -1;
  }

  public final InputStream openRangeStream(String paramString, long paramLong1, long paramLong2)
    throws IOException
  {
    // The third argument is the length; zero requests everything from the offset onward.
    return openRangeStreamWithLength(paramString, paramLong1, 0L, paramLong2);
  }

  public final InputStream openRangeStreamWithLength(String paramString, long paramLong1, long paramLong2, long paramLong3)
    throws IOException
  {
    // Only spaces are escaped; other characters pass into the URL unchanged.
    paramString = paramString.replace(" ", "%20");
    connection = ((HttpURLConnection)new URL(paramString).openConnection());
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    if(paramLong3 > 0L)
    {
      // With offset 100, base 0 and length 50 this sends "bytes=100-150". HTTP range ends are
      // inclusive, so that covers 51 bytes.
      connection.setRequestProperty("Range", "bytes=" + (paramLong2 + paramLong1) + "-" + (paramLong2 + paramLong1 + paramLong3));
    }
    else
    {
        connection.setRequestProperty("Range", "bytes=" + (paramLong2 + paramLong1) + "-");
    }
    connection.connect();
    return connection.getInputStream();
  }

  public final String getUrlString()
  {
    return this.connection == null ? null : connection.getURL().toString();
  }

  public final boolean connectTo(String paramString) throws IOException
  {
    if (paramString.isEmpty()) {
      return false;
    }
    paramString = paramString.replace(" ", "%20");
    URL url = new URL(paramString);
    // An earlier connection is waited out through awaitFinish before it is replaced.
    if (connection != null) {
      awaitFinish();
    }
    connection = ((HttpURLConnection)url.openConnection());
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    connection.connect();
    return true;
  }

  public final boolean getHeaderBoolean(String paramString, boolean paramBoolean)
  {
    getHeaderByName(paramString);
    // "no" or "0", in any case, give false and "yes" or "1" give true. Any other value, including
    // a missing header, gives the default.
    if ((getHeaderByName(paramString).compareToIgnoreCase("no") != 0) && (getHeaderByName(paramString).compareToIgnoreCase("0") != 0))
    {
      if (getHeaderByName(paramString).compareToIgnoreCase("yes") == 0) {
        return true;
      }
      if (getHeaderByName(paramString).compareToIgnoreCase("1") == 0) {
        return true;
      }
      return paramBoolean;
    }
    return false;
  }

  public final long getContentLength()
  {
    // Gives -1 without a connection, where getContentLengthOrZero gives 0.
    return this.connection == null ? -1L : this.connection.getContentLength();
  }

  public final InputStream openStream(String paramString)
    throws IOException
  {
    paramString = paramString.replace(" ", "%20");
    this.connection = ((HttpURLConnection)new URL(paramString).openConnection());
    this.connection.setConnectTimeout(connectTimeout);
    this.connection.setReadTimeout(readTimeout);
    this.connection.connect();
    return this.connection.getInputStream();
  }

  public final long getContentLengthOrZero()
  {
    return this.connection == null ? 0L : this.connection.getContentLength();
  }

  // Follows redirects and returns the final URL, or the escaped input on failure.
  public final String resolveUrl(String paramString)
  {
    String str;
    try
    {
      paramString = paramString.replace(" ", "%20");
      this.connection = ((HttpURLConnection)new URL(paramString).openConnection());
      this.connection.setConnectTimeout(connectTimeout);
      this.connection.setReadTimeout(readTimeout);
      this.connection.connect();
      // Opening the response stream sends the request, so getURL then reports the address reached
      // after redirects.
      this.connection.getInputStream();
      str = this.connection.getURL().toString();
    }
    catch (Exception localException)
    {
      str = paramString;
    }
    return str;
  }

  public final void awaitFinish()
  {
    // Cleared first, so a flag left from an earlier call cannot end the wait at once.
    this.finished = false;
    new HttpThread(this).start();
    // Blocks the calling thread in 50 ms steps until finished is set, then drops the connection.
    while (!this.finished) {
      try
      {
        Thread.sleep(50L);
      }
      catch (Exception localException)
      {
      }
    }
    this.connection = null;
  }
}
