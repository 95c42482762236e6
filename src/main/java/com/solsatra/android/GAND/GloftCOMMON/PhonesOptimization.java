/*
 * Decides from device properties whether the game should run reduced or enhanced. IsOptimization
 * combines three low-end checks: available RAM under 200 MB, both screen sides under 700 pixels,
 * or the model name found in a phonelist.txt file in the game's SD folder. IsEnableSpecialEffect
 * instead requires a side over 1200 pixels and more than 700 MB of total RAM. Memory comes from
 * ActivityManager and from the first line of /proc/meminfo, and display and service lookups go
 * through Game.activity, which must already be set. Each check logs its inputs or result under the
 * "Device" tag.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PhonesOptimization
{
	public static boolean IsEnableSpecialEffect()
	{
	    Display display = Game.activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        long sz;
        
        sz = getTotalMemory();
        // Total memory is in KB, so /1024 gives MB; for example 1920x1080 with 2,000,000 KB gives
        // 1953 MB and returns true. A failed meminfo read yields 0 and returns false.
        if ((w > 1200 || h > 1200) && sz / 1024 > 700)
        	return true;
        return false;
	}
	
	/**
	* Checks the optimization criteria and returns the result to the engine.
	* @return true: Engine need to do some optimization in game
    *         false: No optimization need
	*/
	public static boolean IsOptimization()
	{
		boolean bResult = false;
		String folderPath;
		String phoneModelListFilePath;
		String phoneModel;
		
        // every check is evaluated (no short-circuit) so that each one logs
        bResult = IsOptimizationForMemory() | IsOptimizationForResolution();
        
        folderPath = Game.getSDFolder();
        // A missing or unreadable list file is caught inside IsOptimizationForModel and counts as
        // no match.
        phoneModelListFilePath = folderPath + "/phonelist.txt";
        phoneModel = Build.MODEL;
        bResult = bResult | IsOptimizationForModel(phoneModelListFilePath, phoneModel);
        
        return bResult;
	}
	
	/**
	* Checks the optimization criteria: memory.
	*/
	public static boolean IsOptimizationForMemory()
	{
	    boolean bIsOptimizationForMemory = false;
	    long availMem = getAvailMemory();
	    // The threshold is fetched only for the log line; the decision uses available memory
	    // alone.
	    long thresholdMem = getThresholdMemory();
	    
	    Log.d("Device", "RAM = "+ getTotalMemory() +" KB AvailMem : "+ availMem + " KB ThresholdMem : " + thresholdMem + " KB");
	    // If available memory <200M optimization
	    if ( (availMem / 1024) < 200 )
	    {
	        Log.d("Device", "Available memory < 200M, Optimization For low memory");
	        bIsOptimizationForMemory = true;
	    }
	    else
	    {
	        bIsOptimizationForMemory = false;
	    }
	    
	    return bIsOptimizationForMemory;
	}	
	
	/**
	* Checks the optimization criteria: phone model list.
	*/
    private static boolean IsOptimizationForModel(String phoneModelListFilePath, String phoneModel)
    {
        Log.d("Device", "Check IsNeedOptimization for particular phone model list");
        boolean bIsOptimizationForModel = false;
        File phoneModelListFile;
        FileReader fr = null;
        BufferedReader bufferedReader;
        String strLine;
        try
        {
            phoneModelListFile = new File(phoneModelListFilePath);
            fr = new FileReader(phoneModelListFile);
            bufferedReader = new BufferedReader(fr);
            while ((strLine = bufferedReader.readLine()) != null)
            {
                // This is a substring test, so a line listing several models, or one containing a
                // longer name that includes this model, also matches.
                if (strLine.contains(phoneModel))
                {
                    Log.d("Device", "Phone model list match, optimization for phone model : "+ phoneModel);
                    bIsOptimizationForModel = true;
                    break;
                }
            }
        }
        catch(Exception e)
        { // Catch exception if any
            Log.d("Device", "IsOptimizationForModel occur exception");
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing the FileReader also covers the BufferedReader that wraps it.
                if(fr!=null)
                fr.close();
            }
            catch(Exception e)
            {
                Log.d("Device", "IsOptimizationForModel occur exception 2");
                e.printStackTrace();
            }
        }
        
        
            return bIsOptimizationForModel;
    }
	
    /**
     * Checks the optimization criteria: resolution.
     */
    private static boolean IsOptimizationForResolution()
    {
        boolean bIsOptimizationForResolution = false;
        Display display = Game.activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        Log.d("Device", "Width : "+ w +" Height : "+ h);
        // Both sides must be under 700: 480x640 qualifies, but 480x800 does not, because 800 is
        // 700 or more.
        if( (w < 700) && (h < 700)) bIsOptimizationForResolution = true;
        
        if(bIsOptimizationForResolution)
        {
            Log.d("Device", "Optimization For low resolution");
        }
        return bIsOptimizationForResolution; 
    }
    
    /**
     * Gets the available memory size (in KB) of the device.
     */
    private static long getAvailMemory() 
    {     
        ActivityManager am = (ActivityManager) Game.activity.getSystemService(Context.ACTIVITY_SERVICE);     
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();     
        am.getMemoryInfo(mi);     
        // MemoryInfo.availMem is in bytes, so this divides once to give KB.
        return mi.availMem / 1024;   
    } 
    
    /**
     * Gets the threshold memory level (in KB) of the device.
     */
    private static long getThresholdMemory()
    {
        ActivityManager am = (ActivityManager) Game.activity.getSystemService(Context.ACTIVITY_SERVICE);     
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();     
        am.getMemoryInfo(mi);     
        return mi.threshold / 1024;
    }
    
    /**
     * Gets the total memory size (in KB) of the device.
     */
    private static long getTotalMemory() 
    {     
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] fields;
        FileReader fileReader;
        BufferedReader bufferedReader;
        long initial_memory = 0;
        try 
        {
            fileReader = new FileReader(memInfoPath);
            bufferedReader = new BufferedReader(fileReader, 8192);
            // Expects a line such as "MemTotal: 2048000 kB", which splits into exactly three
            // fields; any other shape leaves the result at 0.
            firstLine = bufferedReader.readLine(); // total memory
            fields = firstLine.split("\\s+");
            if (fields != null && fields.length == 3)  
            {
                // The parsed value is the number field, in the unit named by the third field,
                // which the callers treat as KB.
                initial_memory = Integer.parseInt(fields[1]);  
                Log.d("Device", "Name : " + fields[0] + " Size : " +  initial_memory + " " + fields[2]);  
            }
            bufferedReader.close();
        } 
        catch (IOException e) 
        {
        }     
        return initial_memory; 
    }
}
