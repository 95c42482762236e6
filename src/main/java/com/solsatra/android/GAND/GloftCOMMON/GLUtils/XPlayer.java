package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

/**
 * Sends the game's web requests off the calling thread. There is one request at a time, so its
 * answer is shared by every player.
 */
public class XPlayer
{
	/**
	 * The update message that the installer's data list may carry; "" when there is none.
	 */
	public static String u = "";

	public static volatile String response = "";
	private static volatile boolean responseReady = false;

	private final Device device;

	public XPlayer(Device device)
	{
		this.device = device;
	}

	public static void sendUrlRequest(final String url, final String data)
	{
		responseReady = false;
		response = "";
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HTTP http = new HTTP();
				http.sendRequest(url, data);
				response = http.response;
				responseReady = true;
			}
		}).start();
	}

	public boolean isResponseReady()
	{
		return responseReady;
	}
}
