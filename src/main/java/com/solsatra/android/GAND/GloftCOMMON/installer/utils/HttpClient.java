/*
 * Wraps one HttpURLConnection at a time. Each public open method replaces the connection field
 * with a new connection to the given address, escaping spaces and applying the shared static
 * timeouts, and the header and length getters read whatever connection is current. resolveUrl
 * reads a response to learn the address after redirects. awaitFinish passes the instance to a new
 * HttpThread and polls until that thread sets finished, then drops the connection. Because the
 * timeouts are static, incrementConnectionTimeout widens them for every instance.
 */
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
  /**
   * Volatile because another thread sets it while awaitFinish polls it.
   */
  volatile boolean finished = false;
  private String getHeaderByIndex(int index)
  {
    String value;
    return (value = connection.getHeaderField(index)) == null ? "" : value;
  }

  private long connectAndGetLength(String url)
    throws IOException
  {
    connection = (HttpURLConnection)new URL(url).openConnection();
    return connection.getContentLength();
  }

  private InputStream openInputStream()
    throws IOException
  {
    return connection == null ? null : connection.getInputStream();
  }

  private String getHeaderByName(String name)
  {
    String value;
    return (value = connection.getHeaderField(name)) == null ? "" : value;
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
   * From the defaults, each call adds 12 s to the connect timeout and 36 s to the read timeout
   * while they are under 120 s and 360 s. The check comes before adding, so five calls reach
   * exactly 120000 and 360000, and later calls change nothing.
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

  /**
   * Dots are removed before parsing, so "1.234" gives 1234. A missing, empty or non-numeric header
   * gives -1; the int argument does not affect the result.
   */
  public final int getHeaderAsInt(String name, int unused)
  {
    try
    {
      String value = getHeaderByName(name);
      if (value.compareTo("") != 0) {
        return Integer.parseInt(value.replace(".", ""));
      }
      return -1;
    }
    catch (Exception e) {}
    return -1;
  }

  public final InputStream openRangeStream(String url, long offset, long length)
    throws IOException
  {
    return openRangeStreamWithLength(url, offset, 0L, length);
  }

  /**
   * The range starts at base + offset and, when length > 0, ends at base + offset + length.
   * Example: offset 100, base 0, length 50 sends bytes=100-150. A length of 0 or less sends the
   * open-ended bytes=100-.
   */
  public final InputStream openRangeStreamWithLength(String url, long offset, long base, long length)
    throws IOException
  {
    url = url.replace(" ", "%20");
    connection = (HttpURLConnection)new URL(url).openConnection();
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    if(length > 0L)
    {
      connection.setRequestProperty("Range", "bytes=" + (base + offset) + "-" + (base + offset + length));
    }
    else
    {
        connection.setRequestProperty("Range", "bytes=" + (base + offset) + "-");
    }
    connection.connect();
    return connection.getInputStream();
  }

  public final String getUrlString()
  {
    return this.connection == null ? null : connection.getURL().toString();
  }

  /**
   * An empty address returns false without connecting. An existing connection is first passed to
   * awaitFinish, which also clears it.
   */
  public final boolean connectTo(String address) throws IOException
  {
    if (address.isEmpty()) {
      return false;
    }
    address = address.replace(" ", "%20");
    URL url = new URL(address);
    if (connection != null) {
      awaitFinish();
    }
    connection = ((HttpURLConnection)url.openConnection());
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    connection.connect();
    return true;
  }

  public final boolean getHeaderBoolean(String name, boolean defaultValue)
  {
    getHeaderByName(name);
    // "no" or "0", in any case, give false and "yes" or "1" give true. Any other value, including
    // a missing header, gives the default.
    if ((getHeaderByName(name).compareToIgnoreCase("no") != 0) && (getHeaderByName(name).compareToIgnoreCase("0") != 0))
    {
      if (getHeaderByName(name).compareToIgnoreCase("yes") == 0) {
        return true;
      }
      if (getHeaderByName(name).compareToIgnoreCase("1") == 0) {
        return true;
      }
      return defaultValue;
    }
    return false;
  }

  public final long getContentLength()
  {
    return this.connection == null ? -1L : this.connection.getContentLength();
  }

  public final InputStream openStream(String url)
    throws IOException
  {
    url = url.replace(" ", "%20");
    this.connection = (HttpURLConnection)new URL(url).openConnection();
    this.connection.setConnectTimeout(connectTimeout);
    this.connection.setReadTimeout(readTimeout);
    this.connection.connect();
    return this.connection.getInputStream();
  }

  /**
   * Same as getContentLength except that no connection gives 0 instead of -1; an open connection
   * of unknown length still gives -1 from HttpURLConnection.
   */
  public final long getContentLengthOrZero()
  {
    return this.connection == null ? 0L : this.connection.getContentLength();
  }

  // Follows redirects and returns the final URL, or the escaped input on failure.
  public final String resolveUrl(String url)
  {
    String resolved;
    try
    {
      url = url.replace(" ", "%20");
      this.connection = (HttpURLConnection)new URL(url).openConnection();
      this.connection.setConnectTimeout(connectTimeout);
      this.connection.setReadTimeout(readTimeout);
      this.connection.connect();
      // Reading the response makes HttpURLConnection follow redirects, after which getURL gives
      // the final address.
      this.connection.getInputStream();
      resolved = this.connection.getURL().toString();
    }
    catch (Exception e)
    {
      resolved = url;
    }
    return resolved;
  }

  public final void awaitFinish()
  {
    this.finished = false;
    new HttpThread(this).start();
    while (!this.finished) {
      try
      {
        Thread.sleep(50L);
      }
      catch (Exception e)
      {
      }
    }
    // Cleared so the getters report no connection (null, -1 or 0) until another one is opened.
    this.connection = null;
  }
}
