/*
 * Records uncaught exceptions to a timestamped text file and then passes the crash on. The shared
 * instance becomes the process-wide default handler once init runs, and init also sets the log
 * folder and keeps the handler it replaces. On a crash, uncaughtException writes the file through
 * saveCrashLog and writeDeviceInfo and prints the trace. It then calls the replaced handler, or
 * exits the app through AppExitManager when there was none.
 */
package com.valvitec.wzframe.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.valvitec.wzframe.activity.AppExitManager;
import com.valvitec.wzframe.util.StorageUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Context appContext;
	/**
	 * The handler installed before this one; when it is null, uncaughtException ends the app
	 * itself.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private CrashHandler(){}
	
	public static CrashHandler getInstance(){
		return instance;
	}
	
	/**
	 * Ends with "/log/", so a file name can be appended directly; it stays null until init runs.
	 */
	private String logDir;
	
	/**
	 * Writes four labelled lines, two of them joining a pair of values with an underscore, e.g.
	 * "OS Version: <release>_<SDK level>". Throws NameNotFoundException when the package manager
	 * cannot find this app.
	 */
	private void writeDeviceInfo(PrintWriter writer) throws PackageManager.NameNotFoundException{
		PackageManager packageManager = appContext.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
		writer.print("App Version: ");
		writer.print(packageInfo.versionName);writer.print('_');writer.println(packageInfo.versionCode);
		
		writer.print("OS Version: ");
		writer.print(Build.VERSION.RELEASE);writer.print("_");writer.println(Build.VERSION.SDK_INT);
		
		writer.print("Vendor: ");
		writer.println(Build.MANUFACTURER);
		
		writer.print("Model: ");
		writer.println(Build.MODEL);
	}
	
	private void saveCrashLog(Throwable ex){
		// The log is written only when external storage reports MEDIA_MOUNTED; otherwise the crash
		// goes unrecorded and only a warning is logged.
		String state = Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED)){
			
			Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
			return;
		}
		
		File dir = new File(logDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
		
		long current = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date(current));
		// Names have one-second resolution, e.g. "crash" + "yyyy-MM-dd HH-mm-ss" + ".txt" (no colons,
		// which FAT storage refuses). A second crash within the same second overwrites the file,
		// because FileWriter truncates.
		File file = new File(logDir + "crash"+ time.replace(':', '-') + ".txt");
		try {
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			// The file holds the time line, then the device lines, then a blank line, then the
			// full stack trace.
			pw.println(time);
			writeDeviceInfo(pw);
			pw.println();
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "dump crash info failed");
		}
	}
	
	private void onSaved() throws IOException{
	}
	
	public void init(Context appContext){
		logDir = StorageUtil.getStoragePath(appContext) + "/log/";
		// The previous handler has to be read before this one is installed, or defaultHandler
		// would point back at this object.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Keeps the application context, which lives as long as the process, rather than whatever
		// context the caller passed.
		this.appContext = appContext.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashLog(ex);
			onSaved();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		ex.printStackTrace();
		// Handing the crash to the earlier handler lets the platform's usual crash handling run
		// after the log is written.
		if(defaultHandler != null){
			defaultHandler.uncaughtException(thread, ex);
		}else{
			AppExitManager.getInstance().exitApp(appContext);
		}
	}

}
