/*
 * Static helpers that give the game one shared Context, set by setContext and cleared by release,
 * for use by resources, assets, preferences, system services and intents. Most methods read
 * appContext or activityManager, so setContext must run before them. Reads go through raw
 * resources, assets or file paths. Plain "key=value" text files act as override settings.
 * SharedPreferences hold persistent values. getServerBaseUrl pulls a URL out of a raw data
 * resource, and AddWebLog sends device details and a message to that URL.
 */
package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solsatra.android.GAND.GloftCOMMON.installer.GameInstaller;
import com.solsatra.android.GAND.GloftONHM.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class SUtils implements Config
{
	/**
	 * Replaced on every setContext call and set to null by release, so calls made after release
	 * that use it fail.
	 */
	private static Context appContext = null;
	/**
	 * Set only once, by the first setContext call, and never cleared; IsRuning needs it.
	 */
	private static ActivityManager activityManager = null;

	private static String defaultSaveFolder = "/sdcard/solsatra/games/GloftONHM";
	private static String defaultSaveFolderPrefix = defaultSaveFolder + "/";

	/**
	 * Builds a form body whose fields after msg are joined with '|'. Only runs of whitespace are
	 * encoded, each becoming one "%20", so a log of "a  b" is sent as "a%20b". Any other special
	 * characters pass through unchanged.
	 */
	public static void AddWebLog(String id,String log)
	{
		String url = getServerBaseUrl();
		String data = "action=addLog";
		data += "&ggi=51141";
		data += "&msg=UC_" + id;
		data += "|model=" + getPhoneModel();                                        //print_model
		data += "|device=" + getPhoneDevice();                                      //print_device
		data += "|imei="+ ((TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		data += "|Ver=" + getVersionInstalled();                                    //print_ver
		data += "|VerCode=2.5.1";                                                   //print_verCode
		data += "|log=" + log;
		data = data.replaceAll("\\s+", "%20");
		new HTTP().sendRequest(url, data);
	}

	/**
	 * Returns the first line of the raw serialkey resource. If the resource is empty, cannot be
	 * read or the context is unset, it returns the four-letter string "null", not a null
	 * reference.
	 */
	public static String GetSerialKey()
	{

		String serial="null";

		try
		{
		InputStream file = getContext().getResources().openRawResource(R.raw.serialkey);

		BufferedReader reader = new BufferedReader(new InputStreamReader(file, Charset.forName("UTF-8")));
		serial = reader.readLine();

		    if(serial==null)
		    serial = "null";

		} catch (Exception ex) {

		}

		return serial;

	}

	/**
	 * Compares the name, ignoring case, against running process names, then the class names of up
	 * to 100 running services, then the base activity class names of up to 1000 tasks. It returns
	 * on the first match, and a null name gives false.
	 */
	public static boolean IsRuning(String encoded)
	{
		if(encoded!=null)
		{
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo info:runningAppProcessInfoList)
            {
                if(encoded.equalsIgnoreCase(info.processName))
                {
                    return true;
                }
            }
            List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(100);
            for(ActivityManager.RunningServiceInfo info:runningServiceInfoList)
            {
                if(encoded.equalsIgnoreCase(info.service.getClassName()))
                {
                    return true;
                }
            }
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1000);
            for(ActivityManager.RunningTaskInfo info:runningTaskInfoList)
            {
                if(encoded.equalsIgnoreCase(info.baseActivity.getClassName()))
                {
                    return true;
                }
            }
        }
        return false;
	}

	/**
	 * Copies the resource one byte at a time. The bytes are decoded with the platform default
	 * charset. If a read fails, whatever was read up to that point is returned.
	 */
	public static String ReadFile(int resource) // resource for ROMID like R.raw.configs
	{
		// get input stream
		InputStream is = appContext.getResources().openRawResource(resource);

		// write it into byte buffer
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			int i = is.read();
			while (i != -1)
			{
				baos.write(i);
				i = is.read();
			}
			is.close();
		}
		catch (IOException e)
		{
		}
		return baos.toString();
	}

	/**
	 * The buffer is sized from file.length() and filled by one read call. Any exception, such as a
	 * missing file, yields null.
	 */
	public static String ReadFile(String path) // path for file like
												// Save/setting.txt
	{
		String body = null;
		try
		{
			File file = new File(path);
			byte[] buffer = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(buffer);
			in.close();
			body = new String(buffer);
		}
		catch (Exception err)
		{
		}
		return body;
	}

	public static byte[] ReadFileByte(int resource) // resource for ROMID like R.raw.configs
	{
		// get input stream
		InputStream is = appContext.getResources().openRawResource(resource);

		// write it into byte buffer
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			int i = is.read();
			while (i != -1)
			{
				baos.write(i);
				i = is.read();
			}
			is.close();
		}
		catch (IOException e)
		{
		}
		return baos.toByteArray();
	}

	/**
	 * Same as ReadFile(String) but returns raw bytes; null on any failure.
	 */
	public static byte[] ReadFileByte(String path)
	{
		byte[] buffer = null;
		try
		{
			File file = new File(path);
			buffer = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(buffer);
			in.close();
		}
		catch (Exception err)
		{
			buffer = null;
		}
		return buffer;
	}

	/**
	 * The first block only creates missing parent folders and the file, and its failures are
	 * ignored. Opening FileOutputStream without append truncates, so the text replaces any old
	 * content. Only a failure while writing gives false.
	 */
	public static boolean WriteFile(String path, String data)
	{
		try
		{
			File file = new File(path);
			if (!file.exists())
			{
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			}
		}
		catch (Exception err)
		{
		}

		try
		{
			FileOutputStream out = new FileOutputStream(path);
			OutputStreamWriter sw = new OutputStreamWriter(out);
			sw.append(data);
			sw.flush();
			sw.close();
			out.close();
		}
		catch (Exception err)
		{
			return false;
		}
		return true;
	}

	/**
	 * Same steps as the String overload: create parents, then truncate and write all bytes.
	 */
	public static boolean WriteFile(String path, byte[] data)
	{
		try
		{
			File file = new File(path);
			if (!file.exists())
			{
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			}
		}
		catch (Exception err)
		{
		}

		try
		{
			FileOutputStream out = new FileOutputStream(path);
			DataOutputStream dos = new DataOutputStream(out);
			dos.write(data, 0, data.length);
			dos.flush();
			dos.close();
			out.close();
		}
		catch (Exception err)
		{
			return false;
		}
		return true;
	}

	public static Context getContext()
	{
		return appContext;
	}

	/** In KBytes **/
	public static float getFreeSpace(String folder)
	{
		File check;
		try{

		// For a path under the package name, the part before the package name is measured instead.
		if(folder.contains(SUtils.getPackage())){
			check = new File(folder.substring(0,folder.indexOf(SUtils.getPackage())));
		}else if(folder==defaultSaveFolder){
			check= new File("/sdcard/");
		}else{
			check= new File(folder);
		}

		if(!check.exists()){
			check.mkdirs();
		}

		StatFs sf = new StatFs(check.getAbsolutePath());
		long blockSize = sf.getBlockSize();
		long availableBlocks = sf.getAvailableBlocks();
		return blockSize * availableBlocks / 1024;

		}catch(Exception err){}
		return 0;
	}

	/**
	 * Returns the value of the first line that begins with key. This is a prefix test, so key "A"
	 * also matches "AB=1". The value is the text after the first '=', trimmed, so "UC_IS_BETA = 1"
	 * gives "1". A line with no '=' returns the whole line trimmed. A missing file gives null.
	 */
	public static String getOverriddenSetting(String file, String key)
	{
		String value = null;

		try
		{
			FileReader pf = new FileReader(file);
			BufferedReader buf = new BufferedReader(pf);
			String line;

			while ((line = buf.readLine()) != null)
			{
				if (line.startsWith(key))
				{
					value = line.substring(line.indexOf("=") + 1);
					value = value.trim();
					break;
				}
			}

			buf.close();
			pf.close();
		}
		catch (Exception err)
		{
			value = null;
		}
		return value;
	}

	/**
	 * Boolean.valueOf is true only for "true" in any case, so a stored "1" reads as false.
	 */
	public static boolean getOverriddenSettingBoolean(String file, String key)
	{
		String val = getOverriddenSetting(file, key);
		if (val != null && val.length() > 0)
			return Boolean.valueOf(val).booleanValue();

		return false;
	}

	public static String getPackage(){
		return "com.solsatra.android.GAND.GloftCOMMON";
	}

	public static String getPhoneDevice()
	{
		return Build.DEVICE;
	}

	public static String getPhoneManufacture()
	{
		return Build.MANUFACTURER;
	}

	public static String getPhoneModel()
	{
		return Build.MODEL;
	}

	public static String getPhoneProduct()
	{
		return Build.PRODUCT;
	}

	/**
	 * Mode 0 is a private preference file. Unlike the other getters, any exception here returns
	 * false instead of defaultValue.
	 */
	public static boolean getPreferenceBoolean(String name, boolean defaultValue, String preferenceName)
	{
		boolean returnVal = false;

		try
		{
			returnVal = getContext().getSharedPreferences(preferenceName, 0).getBoolean(name, defaultValue);
		}
		catch (Exception err)
		{
		}

		return returnVal;
	}

	public static int getPreferenceInt(String name, int defaultValue, String preferenceName)
	{
		return getContext().getSharedPreferences(preferenceName, 0).getInt(name, defaultValue);
	}

	public static long getPreferenceLong(String name, long defaultValue, String preferenceName)
	{
		return getContext().getSharedPreferences(preferenceName, 0).getLong(name, defaultValue);
	}

	/**
	 * Missing keys read as the empty string.
	 */
	public static String getPreferenceString(String name, String preferenceName)
	{
		return getContext().getSharedPreferences(preferenceName, 0).getString(name, "");
	}

	public static String getPreferenceString(String name, String defaultValue, String preferenceName)
	{
		return getContext().getSharedPreferences(preferenceName, 0).getString(name, defaultValue);
	}

	/**
	 * Opens an asset by name; returns null if it cannot be opened.
	 */
	public static InputStream getResourceAsStream(String fileName)
	{
		InputStream istream = null;
		try
		{
			istream = appContext.getAssets().open(fileName);
		}
		catch (IOException e)
		{
		}
		return istream;
	}

	/**
	 * An empty or missing "SDFolder" preference falls back to defaultSaveFolder.
	 */
	public static String getSDFolder(){
		String path  = getPreferenceString("SDFolder",GameInstaller.mPreferencesName);

		if("".equals(path)){
			return defaultSaveFolder;
		}else{
			return path;
		}
	}

	/**
	 * The app's internal files directory, or "" if the context is unset.
	 */
	public static String getSaveFolder()
	{
		String result = "";
		try
		{
			result = appContext.getFilesDir().toString();
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Reads the URL that follows the "DYNAMIC:" label, or "DYNAMIC_BETA:" when the override file
	 * sets UC_IS_BETA to exactly "1". The URL runs up to the next carriage return, or to the end
	 * of the data if there is none.
	 */
	public static String getServerBaseUrl()
	{
		String baseURLToLoad = null;

		String data = ReadFile(R.raw.data);

		String isBetaStr = getOverriddenSetting(defaultSaveFolderPrefix + "qaTestingConfigs.txt", "UC_IS_BETA");
		int savedindex;
		// skip past the "KEY:" label to the start of the URL
		if (isBetaStr != null && isBetaStr.equals("1"))	{
			savedindex = data.indexOf("DYNAMIC_BETA:") + 13;
		} else {
			savedindex = data.indexOf("DYNAMIC:") + 8;
		}

		int endindex = data.indexOf(0x0D, savedindex);// CR

		if(endindex ==-1)
		{
			endindex = data.length();
		}

		baseURLToLoad = data.substring(savedindex, endindex);
		baseURLToLoad = baseURLToLoad.replaceAll("\\s+", "%20");

		return baseURLToLoad;
	}

	/**
	 * Scales nextDouble, which lies in [0,1), by the count of allowed values. With min=1 and
	 * max=6, m is 6, the product lies in [1,7), and truncation gives 1 to 6.
	 */
	protected static int getUniqueCode(int min, int max)
	{
		double m = max - min + 1;
		return (int) ((new Random()).nextDouble() * m + min);
	}

	/**
	 * Returns the versionName of the package named by getPackage, or the built-in fallback string
	 * if the lookup fails.
	 */
	public static String getVersionInstalled()
	{
        String l="2.5.1";
        l+="a";
        try
        {
            l = appContext.getPackageManager().getPackageInfo(SUtils.getPackage(),PackageManager.GET_META_DATA).versionName;
        }
        catch (Exception e)
        {
        }
        return l;
    }

	public static boolean isAirplaneModeOn()
	{
		// Any nonzero stored value counts as on; a missing value reads as 0.
		return Settings.System.getInt(appContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static native void nativeInit();

	protected static void logWindowMessage(Context con, String string)
	{
	}

	protected static String[] objectArrayToStringArray(Object[] objarray)
	{
		String[] strarray = new String[objarray.length];

		for (int i = 0; i < strarray.length; i++)
			strarray[i] = objarray[i].toString();

		return strarray;
	}

	/**
	 * Reads the whole asset, sized by available(), and decodes it with the given charset. If the
	 * asset is missing or decoding fails, the exception is caught and null is returned.
	 */
	protected static String[] readTextFile(String _filename, String encode)
	{
		String fileString = null;
		String[] stringarray = null;
		InputStream inputStream = getResourceAsStream(_filename);
		try
		{
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			fileString = new String(bytes, encode);
			inputStream.close();
		}
		catch (IOException e)
		{
		}
		catch (Exception ignore)
		{
		}

		if (fileString != null)
		{
			Vector<String> v = new Vector<String>();
			String s = "";
			for (int i = 0; i < fileString.length(); i++)
			{
				char c = fileString.charAt(i);

				// Lines split on '\n' only, so a '\r' stays in the line. Text after the last '\n'
				// is the last line: "a\nb" gives {"a", "b"}.
				if ((c) == '\n')
				{
					v.addElement(s);
					s = "";
				}
				else
					s += c;
			}
			// A trailing newline adds no empty final line.
			if (s.length() > 0)
				v.addElement(s);

			stringarray = new String[v.size()];
			v.copyInto(stringarray);
		}

		return stringarray;

	}

	public static void release()
	{
		appContext = null;
	}

	/**
	 * Throws ClassCastException unless the stored context is an Activity.
	 */
	public static void runOnUiThread(Runnable r)
	{
		((Activity) getContext()).runOnUiThread(r);
	}

	/**
	 * Does nothing when the setting already matches. Otherwise it writes 0 or 1 and broadcasts the
	 * change with a matching "state" extra.
	 */
	public static void setAirplaneMode(boolean on)
	{
		boolean isEnabled = isAirplaneModeOn();

		if (isEnabled && on || !isEnabled && !on)
		{
			return;
		}
		else if (isEnabled && !on)
		{
			Settings.System.putInt(appContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", 0);
			appContext.sendBroadcast(intent);
		}
		else if (!isEnabled && on)
		{
			Settings.System.putInt(appContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", 1);
			appContext.sendBroadcast(intent);
		}
	}

	public static void setContext(Context c)
	{
		appContext = c;
		if (activityManager == null)
		{
			activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		}
	}

	/**
	 * Rewrites the file with the first line that starts with key replaced by "key=value", with no
	 * spaces around '='. If no line matches, the pair is appended on a new line. buf_str serves
	 * only as the found flag. If the file cannot be opened, the exception is caught and nothing is
	 * written.
	 */
	public static void setOverriddenSetting(String file, String key, String string)
	{
		try
		{
			String buf_str = null;
			StringBuilder lines = new StringBuilder();
			int n = 0;
			FileReader pf = new FileReader(file);
			BufferedReader buf = new BufferedReader(pf);
			String line;

			while ((line = buf.readLine()) != null)
			{
				// The first line that starts with the key gets the new value.
				if (buf_str == null && line.startsWith(key))
				{
					buf_str = line.substring(0, line.indexOf("=") + 1).trim();
					line = key + "=" + string;
				}
				// Lines are joined with '\n' and no newline is added after the last one, so a
				// final line ending is lost on rewrite.
				lines.append(n++ > 0 ? "\n" : "").append(line);
			}
			buf.close();
			pf.close();

			FileWriter fStream;
			BufferedWriter out;

			if (buf_str != null)
			{
				// The key's line is replaced; every other line is written back as it was.
				fStream = new FileWriter(file);
				out = new BufferedWriter(fStream);
				out.write(lines.toString());
			}
			else
			{
				// key not found: append with a single leading newline
				fStream = new FileWriter(file, true);
				out = new BufferedWriter(fStream);
				out.newLine();
				out.write(key + "=" + string);
			}
			out.close();
			fStream.close();
		}
		catch (Exception err)
		{
		}
	}

	/**
	 * Values of any type other than String, Integer, Boolean or Long are skipped, but commit still
	 * runs and writes synchronously.
	 */
	public static void setPreference(String name, Object value, String preferenceName)
	{
		SharedPreferences.Editor editor = getContext().getSharedPreferences(preferenceName, 0).edit();

		if (value instanceof String)
			editor.putString(name, (String) value);
		else if (value instanceof Integer)
			editor.putInt(name, ((Integer) value).intValue());
		else if (value instanceof Boolean)
			editor.putBoolean(name, ((Boolean) value).booleanValue());
		else if (value instanceof Long)
			editor.putLong(name, ((Long) value).longValue());

		editor.commit();
	}

	/**
	 * Shows a chooser for plain-text sharing; nothing happens when the context is unset.
	 */
	public static void shareInfo(String subject, String text, String titleMsgBox)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, text);
		if(appContext!=null){
			appContext.startActivity(Intent.createChooser(share, titleMsgBox));
		}
	}
}
