/*
 * Handles uncaught Java exceptions for the whole process once register installs the single
 * instance as the default handler. On a crash it builds the stack trace text, snapshots every live
 * thread's stack and reports both under a random id. A timer task then writes the same data as a
 * JSON file under crashDir if the report has not succeeded, so CrashUploadUtil can send it on a
 * later launch. The task also keeps a crash history in preferences. If this crash comes within
 * five minutes of the crash two before it, and an activity is on top, a dialog is shown; otherwise
 * the process is killed.
 */
package com.obvalia.log.monitor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.log.LogConfig;
import com.obvalia.log.LogReporter;
import com.obvalia.log.MonitorLog;
import com.obvalia.log.lifecycle.AppLifeMgr;
import com.obvalia.log.safe.SafeDialog;
import com.obvalia.log.safe.SafeUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
	private static JavaCrashHandler instance;
	/**
	 * Set by CrashUploadUtil.prepareCrashDirs. While it is null, handleCrash returns at once and
	 * the crash gets no report, file or exit from here.
	 */
	public static String crashDir;

	private JavaCrashHandler(){
	}
	//判断是否多次崩溃.
	private boolean isCrashingRepeatedly(){
		// Two timestamps are kept per app: the counting key holds the latest crash and the flag
		// key holds the one before it.
		String keyCrashFlag = AppInstanceHelper.getInstance().getAppName() + "_last_crash_time";
		String keyCrashCounting = AppInstanceHelper.getInstance().getAppName() + "_crash_time";
		long lastCrashTime = SPUtil.getLong(keyCrashFlag,-1);
		long crashCountingTime = SPUtil.getLong(keyCrashCounting,-1);
		if(crashCountingTime == -1) {
			SPUtil.putLong(keyCrashCounting, System.currentTimeMillis());
		} else {
			// Example with crashes at 0, 1 and 3 minutes. The first stores counting=0. The second
			// moves 0 into the flag and stores 1. The third sees 3−0 ≤ 5 minutes, clears both keys
			// and returns true, so counting starts over.
			if(lastCrashTime != -1 && System.currentTimeMillis() - lastCrashTime <= 5 * 60 * 1000) {
				SPUtil.putLong(keyCrashFlag, -1);
				SPUtil.putLong(keyCrashCounting, -1);
				return true;
			} else {
				// Outside the window, the window slides: the previous crash becomes the reference
				// and now becomes the latest.
				SPUtil.putLong(keyCrashFlag, crashCountingTime);
				SPUtil.putLong(keyCrashCounting, System.currentTimeMillis());
			}
		}
		return false;
	}

	/**
	 * Builds one string per thread: a name/id header, then one indented class.method(file:line)
	 * frame per line.
	 */
	private static JSONArray collectAllThreadStacks() {
		final JSONArray jsonArray = new JSONArray();
		final Map<Thread, StackTraceElement[]> stackTraceInfos = Thread.getAllStackTraces();
		for(Map.Entry<Thread, StackTraceElement[]> entry: stackTraceInfos.entrySet()) {
			final StringBuilder crashInfo = new StringBuilder();
			final Thread thread = entry.getKey();
			final StackTraceElement[] traceElements = entry.getValue();
			crashInfo.append("name:" + thread.getName() + " id:" + thread.getId() + "\n");
			for(int i = 0; i < traceElements.length; i++) {
				final String className = traceElements[i].getClassName() + ".";
				final String methodName = traceElements[i].getMethodName() + "(";
				final String fileName = traceElements[i].getFileName() + ":";
				final String lineNumber = traceElements[i].getLineNumber() + ")";
				crashInfo.append("    " + className + methodName + fileName + lineNumber + "\n");
			}
			crashInfo.append("\n");
			jsonArray.put(crashInfo.toString());
		}

		return jsonArray;
	}

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());

	public static JavaCrashHandler getInstance(){
		if (instance == null) {
			synchronized (JavaCrashHandler.class) {
				if (instance == null) {
					instance = new JavaCrashHandler();
				}
			}
		}
		return instance;
	}

	public void register() {
		// Any earlier default handler is replaced, not called, so this handler alone decides how
		// the process ends.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private static String generateReportId() {
		// Joins a random number from 0 to 9999 and the millisecond clock with an underscore. The
		// same id goes into the report and into any file written later.
		return new Random().nextInt(10000) + "_" + System.currentTimeMillis();
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable throwable) {
		handleCrash(throwable);
	}

	private void handleCrash(final Throwable throwable) {
		if(crashDir == null) {
			return;
		}
		final StringBuilder crashInfo = new StringBuilder();
		final StringWriter crashWriter = new StringWriter();
		final PrintWriter crashPrinter = new PrintWriter(crashWriter);
		throwable.printStackTrace(crashPrinter);
		// The direct cause's trace is printed again after the full trace.
		Throwable tmp = throwable.getCause();
		if(tmp != null) {
			tmp.printStackTrace(crashPrinter);
		}
		crashPrinter.close();
		crashInfo.append(crashWriter.toString());
		//other info
		final JSONArray otherInfo = collectAllThreadStacks();
		final String reportId = generateReportId();
		// Set by the listener's success callback and read on the Timer thread, so an atomic flag
		// carries the value between them.
		final AtomicBoolean reported = new AtomicBoolean(false);
		MonitorLog.reportWithInfo(crashInfo.toString(), otherInfo, reportId,
				new LogReporter.OnLogReportListener() {
					@Override
					public void onSuccess(List<LogConfig> list, Map<String, Object> map) {
						reported.set(true);
					}

					@Override
					public void onError(String s) {

					}
				},null);

		//多次崩溃处理.
		new Timer().schedule(new TimerTask() {

			@SensorsDataInstrumented
			private void exitOnConfirm(final SafeDialog dialog, View v) {
				dialog.dismiss();
				exitApp();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

			@SensorsDataInstrumented
			private void clearDataOnConfirm(final SafeDialog dialog, View v) {
				dialog.dismiss();
				SafeUtil.clearAll(ContextUtil.getContext());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

			// Runs on the Timer thread 2 ms after scheduling. If no success has arrived by then,
			// the crash is saved with the keys crashinfo, otherinfo and reportId.
			@Override
			public void run() {
				if(!reported.get()) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("crashinfo", crashInfo.toString());
						jsonObject.put("otherinfo", otherInfo);
						jsonObject.put("reportId", reportId);
						writeCrashFile(jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs once for every crash, whether or not a file was written, so each crash
				// moves the stored window forward.
				boolean isCrashingRepeatedly = isCrashingRepeatedly();
				Activity activity = AppLifeMgr.getInstance().getTopActivity();
				if(isCrashingRepeatedly && activity != null) {
					// The Timer thread has no looper. Preparing and looping one lets the dialog
					// work, and the thread stays in the loop instead of killing the process.
					Looper.prepare();
					final SafeDialog safeDialog = new SafeDialog(AppLifeMgr.getInstance().getTopActivity());
					safeDialog.show();
					safeDialog.setPositiveListener(view -> exitOnConfirm(safeDialog, view));
					safeDialog.setNegativeListener(view -> clearDataOnConfirm(safeDialog, view));
					Looper.loop();
				} else {
					exitApp();
				}
			}
		},2);
	}

	/**
	 * Finishes all tracked activities, then kills this process by its pid; System.exit follows the
	 * kill.
	 */
	private void exitApp() {
		AppLifeMgr.getInstance().finishAll();

		// close current process
		final int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(1);
	}

	/**
	 * Writes one file per crash at crashDir/<versionName>/<time>. CrashUploadUtil's recursive
	 * listing reaches that subfolder. Failures are only printed.
	 */
	private void writeCrashFile(String crashInfo)
	{
		FileOutputStream fos = null;
		try {
			String time = dateFormat.format(new Date(System.currentTimeMillis()));
			File dir = new File(crashDir+
					"/"+ Util.getVersionName(ContextUtil.getContext()));
			if(!dir.exists()) {
				dir.mkdirs();
			}
			fos = new FileOutputStream(dir.getAbsolutePath() +
					File.separator +
					time);
			fos.write(crashInfo.getBytes());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
