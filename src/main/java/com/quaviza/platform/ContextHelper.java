/*
 * Holds the host activity and its application context, two directory strings, an int-keyed object
 * cache and the screen density, and loads Resources from an APK file under the base directory.
 * setActivity must come first, because loading and density reading both go through the application
 * context. setBaseDir must run before loadPptxResources. getAssets prefers the loaded APK's assets
 * over the application's own.
 */
package com.quaviza.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ContextHelper {
	private Activity activity;
	private Context appContext;
	private String tempDir = "";
	private String baseDir = "";
	/**
	 * Raw map whose int keys autobox to Integer, so a second putCached with the same key replaces
	 * the first.
	 */
	private HashMap cache;
	/**
	 * Zero means not yet read, and getDensity then queries the display.
	 */
	private float density;
	
	public void putCached(int key, Object obj){
		cache.put(key, obj);
	}
	
	public Object getCached(int key){
		return cache.get(key);
	}
	
	public void setActivity(Activity a) {
		this.activity = a;
		this.appContext = this.activity.getApplicationContext();
	}
	
	public Activity getActivity() {
		return this.activity;
	}
	
	public Context getApplicationContext(){
		return this.appContext;
	}
	
	public void setTempDir( String strOff) {
		this.tempDir = strOff;
	}
	
	public String getTempDir() {
		return this.tempDir;
	}
	
	public void setBaseDir(String strOff) {
		this.baseDir = strOff;
	}
	
	public ContextHelper() {
		activity = null;
		appContext = null;
		tempDir = "";
		baseDir = "";
		pptxResources = null;
		
		cache = new HashMap();
		density = 0;
		
	}
	
	/**
	 * While this is null, getAssets falls back to the application context.
	 */
	Resources pptxResources = null;	
	
	public void loadPptxResources() {
		pptxResources= loadApkResources("pptxRes.apk");
	}
	
	/**
	 * Returns null when the file is absent under baseDir or when both loading routes fail.
	 */
	public Resources loadApkResources(String fileName)
	{
	    String apkPath = "";
		Resources res = null;
	    File prsFile = new File(baseDir,fileName);
	    if(prsFile.exists()){	    	
	    	apkPath = prsFile.getAbsolutePath();
	    	PackageInfo packageInfo = null;
	    	try{
        		packageInfo = appContext.getPackageManager().getPackageArchiveInfo(apkPath, 0);
	    	}catch(Throwable th){
	    		th.printStackTrace();
	    	}

	    	ApplicationInfo appInfo = null;
	    	if(packageInfo!=null) {
	        	appInfo = packageInfo.applicationInfo;
	    	}
			
	    	if (appInfo != null) {
	    		// Pointing both source fields at the archive lets the package manager read
	    		// resources from this file.
	    		appInfo.sourceDir = apkPath;
	    		appInfo.publicSourceDir = apkPath;
	    		try {
		    		res = appContext.getPackageManager().getResourcesForApplication(appInfo);
				} catch (PackageManager.NameNotFoundException e) {				
					e.printStackTrace();
				}catch(Throwable th) {
					th.printStackTrace();
				}
	      		 
	    	}	
	    	
	    	if(res==null)
	    		res = loadResourcesFromPath(apkPath);
	      		  
	    }
	   
	    return res;
	}

	/**
	 * Creates an AssetManager reflectively, adds the APK path to it, and pairs it with the
	 * application's display metrics and configuration. If the method lookup failed, the invoke
	 * throws, the throwable is caught, and null is returned.
	 */
	public Resources loadResourcesFromPath(String apkPath) {
		Resources res = null;
		
		Context c = getApplicationContext();
		
		Method addApkPathMethod = null;
		
		try {
			addApkPathMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);					
		} catch (NoSuchMethodException e) {			
			e.printStackTrace();
		}catch(Throwable th) {
			th.printStackTrace();
		}
		
	
		AssetManager am = null;
		try {
			am = AssetManager.class.newInstance();
			addApkPathMethod.invoke(am, apkPath);
			DisplayMetrics metrics = c.getResources().getDisplayMetrics();
			Configuration config =  c.getResources().getConfiguration();

			res = new Resources(am,metrics,config);					
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch(Throwable th) {
			th.printStackTrace();
		}

		return res;
	}
	
	public AssetManager getAssets() {
		if(pptxResources != null){
			return pptxResources.getAssets();
		}
		if(appContext != null){
			return appContext.getAssets();
		}
		return null;
	}

	public void readDensity(Context c) {
		DisplayMetrics metrics = new DisplayMetrics();     
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);     
		wm.getDefaultDisplay().getMetrics(metrics);  
		density = metrics.density;
	}

	public float getDensity() {
		if(this.density==0)
			readDensity(appContext);
		
		return density;
	}

	public int dpToPx(float dp) {
		float pxd = getDensity();
		// Adds 0.5 before the truncating cast in order to round: density 1.5 and 3 dp give 4.5 +
		// 0.5 = 5.0, so 5 px. Negative results truncate toward zero instead.
		float r = (pxd*dp) + 0.5f;
		return (int)r;
	}

}
