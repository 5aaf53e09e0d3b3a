/*
 * Keeps the crash reports from the Java and native crash handlers in per-app folders, then either
 * uploads or deletes them. prepareCrashDirs sets both handlers' static crashDir fields, and the
 * listing, upload and clearing paths do nothing while those fields are empty. Listing walks a
 * folder recursively, skips files ending in .gz and sorts newest first. Each upload pass sends at
 * most the five newest reports and deletes the rest at once. Java reports go out raw on the
 * caller's thread; native reports are gzipped and sent on a background thread.
 */
package com.obvalia.log.monitor;

import android.os.Environment;
import android.text.TextUtils;

import cn.cydevex.monitor.NativeCrashHandler;

import com.obvalia.log.MonitorLog;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class CrashUploadUtil {
	/**
	 * The single worker runs native gzip-and-report batches one after another, off the caller's
	 * thread.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Works only when external storage is mounted; otherwise it returns false and leaves both
	 * fields unchanged. With create it returns true even if mkdirs fails; without create, true
	 * needs both folders to exist.
	 */
	public static boolean prepareCrashDirs(boolean create) {
		boolean isReady = false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// No separator is added after the cache dir, so the folders land inside it only if
			// that path ends with one.
			NativeCrashHandler.crashDir = (PathManager.getInstance().getStorageCacheDir()
					+ "rendavel/native_crash/" + AppInstanceHelper.getInstance().getAppName());
			JavaCrashHandler.crashDir = (PathManager.getInstance().getStorageCacheDir()
					+ "rendavel/java_crash/" + AppInstanceHelper.getInstance().getAppName());
			final File javaCrashDir = new File(JavaCrashHandler.crashDir);
			final File nativeCrashDir = new File(NativeCrashHandler.crashDir);
			if(create) {
				if(!nativeCrashDir.exists()) {
					nativeCrashDir.mkdirs();
				}
				if(!javaCrashDir.exists()) {
					javaCrashDir.mkdirs();
				}
				isReady = true;
			} else {
				isReady = javaCrashDir.exists() && nativeCrashDir.exists();
			}
		}
		return isReady;
	}

	/**
	 * Deletes every non-.gz file under both folders. Each deletion also removes its parent folder
	 * if that folder is now empty.
	 */
	public static void clearCrashFiles() {
		//删除java崩溃日志
		if(!TextUtils.isEmpty(JavaCrashHandler.crashDir)) {
			final File javaCrashDir = new File(JavaCrashHandler.crashDir);
			if(javaCrashDir.exists() && javaCrashDir.isDirectory()) {
				final List<File> files = listCrashFiles(JavaCrashHandler.crashDir);
				if(files != null && !files.isEmpty()) {
					for(int i = 0; i < files.size(); i++) {
						deleteCrashFile(files.get(i).getAbsolutePath());
					}
				}
			}
		}
		//删除native崩溃日志
		if(!TextUtils.isEmpty(NativeCrashHandler.crashDir)) {
			final File nativeCrashDir = new File(NativeCrashHandler.crashDir);
			if(nativeCrashDir.exists() && nativeCrashDir.isDirectory()) {
				final List<File> files = listCrashFiles(NativeCrashHandler.crashDir);
				if(files == null || files.isEmpty()) {
					return;
				}
				for(int i = 0; i < files.size(); i++) {
					deleteCrashFile(files.get(i).getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Removes only the direct parent, and only when it is a directory with zero entries; a null
	 * listing removes nothing.
	 */
	private static void deleteEmptyParentDir(String path) {
		final File file = new File(path);
		final File parentFile = file.getParentFile();
		if(parentFile.exists()) {
			if(parentFile.isDirectory() && parentFile.listFiles() != null && parentFile.listFiles().length == 0) {
				parentFile.delete();
			}
		}
	}

	/**
	 * Deletes from index from to the end: with from 5 and 8 files, indices 5, 6 and 7 go; with
	 * from at or past the size, nothing does.
	 */
	private static void deleteFilesFrom(List<File> files, int from) {
		int size = files.size() - from;
		if(size > 0) {
			for(int i = from; i < files.size(); i++) {
				final File file = files.get(i);
				final String absolutePath = file.getAbsolutePath();
				deleteCrashFile(absolutePath);
			}
		}
	}

	/**
	 * The parent clean-up runs even if the file was already gone, so an emptied folder still gets
	 * pruned.
	 */
	private static void deleteCrashFile(String absolutePath) {
		final File file = new File(absolutePath);
		if(file.isFile() && file.exists()) {
			file.delete();
		}
		deleteEmptyParentDir(absolutePath);
	}

	private static List<File> listCrashFiles(String crashDir) {
		final File crashRootDir = new File(crashDir);
		if(!crashRootDir.exists() || !crashRootDir.isDirectory()) {
			return null;
		}
		final List<File> files = collectFiles(crashDir, new ArrayList<File>());
		if(files != null && files.size() > 0) {
			Collections.sort(files, (o1, o2) -> compareByModifiedTime(o1, o2));
		}
		return files;
	}

	/**
	 * Depth-first walk that appends to the list it is given and returns that same list. Leaving
	 * out .gz files keeps the compressed copies made for native uploads out of the report lists.
	 */
	private static List<File> collectFiles(String crashDir, List<File> files) {
		File dir = new File(crashDir);
		if (dir.isDirectory()) {
			File[] subFiles = dir.listFiles();
			for (File file : subFiles) {
				if (file.isDirectory()) {
					collectFiles(file.getAbsolutePath(), files);
				} else {
					if (!file.getAbsolutePath().endsWith(".gz")) {
						files.add(file);
					}
				}
			}
		}
		return files;
	}

	/**
	 * Copies the file in 1 KB chunks. Errors are printed rather than thrown, so the caller goes on
	 * to upload whatever output exists.
	 */
	public static void gzipFile(String filePath, String output){

		GZIPOutputStream gzipOutputStream = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			fileOutputStream = new FileOutputStream(output);
			gzipOutputStream = new GZIPOutputStream(fileOutputStream);
			int count;
			byte[] buffer = new byte[1024];
			while ((count = fileInputStream.read(buffer)) != -1) {
				gzipOutputStream.write(buffer, 0, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (gzipOutputStream != null) {
					// Closing the gzip stream first writes its trailer before the file stream
					// underneath is closed.
					gzipOutputStream.close();
				}

				if (fileOutputStream != null) {
					fileOutputStream.close();
				}

				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void deleteFileAndGz(String filePath) {
		deleteCrashFile(filePath);

		String gzPath = filePath + ".gz";
		deleteCrashFile(gzPath);
	}

	/**
	 * With 7 files, indices 0 to 4 each get a path.gz copy that is uploaded, with a callback that
	 * deletes both files; 5 and 6 are deleted unsent.
	 */
	private static void compressAndReport(List<File> files) {
		int uploadCount = Math.min(files.size(), 5);
		for(int i = 0; i < uploadCount; i++) {
			String filePath = files.get(i).getAbsolutePath();
			gzipFile(filePath, filePath + ".gz");
			MonitorLog.uploadCrashReport(filePath + ".gz", () -> deleteFileAndGz(filePath));
		}

		deleteFilesFrom(files, uploadCount);
	}

	public static void uploadCrashes() {
		if(!prepareCrashDirs(false)) {
			return;
		}
		try {
			uploadJavaCrashes();
			uploadNativeCrashes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void uploadJavaCrashes() {
		//upload java crashes
		if(!TextUtils.isEmpty(JavaCrashHandler.crashDir)) {
			final File rootDir = new File(JavaCrashHandler.crashDir);
			if(rootDir.exists() && rootDir.isDirectory()) {
				final List<File> files = listCrashFiles(JavaCrashHandler.crashDir);
				if(files == null || files.isEmpty()) {
					return;
				}
				int uploadCount = Math.min(files.size(), 5);
				for(int i = 0; i < uploadCount; i++) {
					final String target = files.get(i).getAbsolutePath();
					// Each callback captures its own path, so every successful upload deletes only
					// its own file.
					MonitorLog.uploadCrash(target, () -> deleteFile(target));
				}
				deleteFilesFrom(files, uploadCount);
			}
		}
	}

	private static void uploadNativeCrashes() {
		//native upload
		if(!TextUtils.isEmpty(NativeCrashHandler.crashDir)) {
			final File rootDir = new File(NativeCrashHandler.crashDir);
			if(rootDir.exists() && rootDir.isDirectory()) {
				final List<File> files = listCrashFiles(NativeCrashHandler.crashDir);
				if(files == null || files.isEmpty()) {
					return;
				}

				executor.execute(() -> compressAndReport(files));
			}
		}
	}

	/**
	 * Long.compare gets its arguments reversed, so the order is descending: a file modified at
	 * 2000 sorts before one at 1000.
	 */
	private static int compareByModifiedTime(File o1, File o2) {
		return Long.compare(o2.lastModified(), o1.lastModified());
	}

	private static void deleteFile(String filePath) {
		deleteCrashFile(filePath);
	}
}
