/*
 * Singleton global crash handler. init stores the context, keeps the previous default handler and
 * installs itself in its place. On an uncaught exception it records app version info and appends a
 * timestamped report with the stack trace to a per-day file under LogFileRootPath. It then
 * finishes all tracked activities and hands the exception to the saved handler, if there was one.
 */
package com.zalvabex.common.utils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.ArrayMap;

import com.zalvabex.common.utils.log.RLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	public static String TAG = "xin";

	private static CrashHandler instance = new CrashHandler();

	/**
	 * Computed once when the class loads; writeFile creates the directory if it is missing.
	 */
	public static final String LogFileRootPath = RSDCardUtils.getSDCardPath() + "rooflog" + "/" + "cardbag";
	private Context mContext;

	//系统默认的未捕捉的全局异常
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	//用来存储设备信息
	private ArrayMap<String, String> infos = new ArrayMap<>();
	
	//用于格式化日期,作为日志文件名
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Call once, before any crash. With mContext null, collectDeviceInfo throws inside
	 * handleException's try and no report is written. A second call would store this handler as
	 * its own fallback.
	 */
	public void init(Context mContext) {
		this.mContext = mContext;
		//获取系统默认的未捕捉的全局异常
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		RLog.i(TAG, "uncaughtException "+ex.getLocalizedMessage());
		//如果自定义的没有处理则让系统默认的异常处理器来处理
		if (!handleException(ex) && mDefaultHandler != null) {
			RLog.d(TAG, "系统默认的异常处理器");
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(Throwable ex) {

		if (ex == null) {
			return false;
		}
		try {
			collectDeviceInfo(mContext);
			saveCrashInfoFile(ex);
			// Closes every activity tracked by AtyContainer before the previous handler runs.
			AtyContainer.getInstance().finishAllActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always false, so uncaughtException forwards every exception to the previous handler once
		// the report work is done.
		return false;
	}
	
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				// Version info lands in infos, which saveCrashInfoFile later writes out as
				// key=value lines.
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			RLog.e(TAG, "an error occured when collect package info :"+ e.getLocalizedMessage());
		}
	}

	private String saveCrashInfoFile(Throwable ex) throws Exception {
		RLog.d(TAG, "保存错误信息到文件中");
		StringBuilder sb = new StringBuilder();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			sb.append("\r\n" + time);
			sb.append("\n");
			// Each stored entry becomes one line, e.g. "versionCode=12".
			for (Map.Entry<String, String> entry : infos.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key);
				sb.append("=");
				sb.append(value);
				sb.append("\n");
			}
			sb.append(getExceptionInfo(ex));
			String fileName =  writeFile(sb.toString());
			return fileName;
		} catch (Exception e) {
			RLog.e(TAG, "an error occured while writing file..."+ e.getLocalizedMessage());
			
			// On failure, whatever was built so far plus this note is written once more; an
			// exception from that write reaches handleException's catch.
			sb.append("an error occured while writing file...\r\n");
			writeFile(sb.toString());
			return null;
		}
	}
	
	private String getExceptionInfo(Throwable ex){
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		// The trailing newline keeps consecutive reports apart in the shared file.
		return writer.toString()+"\n";
	}

	private String writeFile(String sb) throws Exception {
		// The name depends only on the day, and the stream below opens in append mode, so every
		// crash of one day goes into the same file.
		String fileName = "crash-" + formatter.format(new Date()) + ".log";
		String path = LogFileRootPath;
		
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String resultFilePath = path + File.separator + fileName;
		FileOutputStream fos = new FileOutputStream(resultFilePath, true);
		try {
			fos.write(sb.getBytes());
			fos.flush();
		} finally {
			fos.close();
		}
		return resultFilePath;
	}
}
