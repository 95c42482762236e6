package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

/**
 * Drops the client's connection off the calling thread, then sets the finished flag that
 * HttpClient.awaitFinish waits for.
 */
final class HttpThread extends Thread
{
  private final HttpClient client;

  HttpThread(HttpClient client)
  {
    this.client = client;
  }

  @Override
  public final void run()
  {
    try
    {
      if (this.client.connection != null) {
        this.client.connection.disconnect();
      }
    }
    catch (Exception e)
    {
    }
    this.client.finished = true;
  }
}
