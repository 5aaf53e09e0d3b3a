/*
 * Deletes directory trees and extracts zip archives into a directory that must already exist. Each
 * file is closed quietly along the way. deleteRecursively and deleteContents call each other: a
 * directory's children are removed first, then the directory itself. unzip walks the archive
 * entries and skips any whose name contains "../" or whose canonical path falls outside the target
 * (checked by isInsideDir). It creates folders as needed and copies each file through buffered
 * streams. After each file it reports progress as the summed compressed sizes against the
 * archive's length on disk.
 */
package com.obvalia.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * I/O操作类
 * 
 */
public class IOUtil {
	/**
	 * Any Throwable from close is swallowed; null and objects that are neither Closeable nor
	 * Socket are ignored.
	 */
	public static void closeQuietly(Object cloud) {
		if (cloud instanceof Closeable) {
			try {
				((Closeable) cloud).close();
			} catch (Throwable e) {
			}
		} else if (cloud instanceof Socket) {
			try {
				((Socket) cloud).close();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * 删除内容
	 */
	public static void deleteContents(String path) {
		// A missing path or a plain file returns without deleting anything, and the directory at
		// path itself is kept; only its children go.
		File dir = new File(path);
		if (!dir.exists())
			return;
		if (!dir.isDirectory())
			return;
		// File.list returns null when listing fails, in which case nothing is deleted.
		String[] fileNames = dir.list();
		if (fileNames != null) {
			for (int i = 0; i < fileNames.length; i++) {
				File entry = null;
				String separator = File.separator;
				// Joins without doubling the separator: "/a/" gives "/a/b" and "/a" also gives
				// "/a/b".
				if (path.endsWith(separator))
					entry = new File(path + fileNames[i]);
				else
					entry = new File(path + separator + fileNames[i]);
				if (entry.isFile())
					entry.delete();
				// Subfolders are handed back to deleteRecursively, which empties and then removes
				// them, so the mutual recursion bottoms out at folders without subfolders.
				if (entry.isDirectory())
					deleteRecursively(entry.getAbsolutePath());
			}
		}
	}

	/**
	 * 删除文件夹下面所有文件include自己
	 * 
	 * @param path
	 *            绝对路径
	 */
	public static void deleteRecursively(String path) {
		try {
			deleteContents(path);
			// Emptying comes first because File.delete fails on a non-empty directory; its boolean
			// result is ignored.
			new File(path).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteDir(String path) {
		deleteRecursively(path);
	}

	/**
	 * Receives the cumulative compressed bytes of finished files and the archive's file length.
	 */
	public static interface UnZipProgressListener {
		void onProgress(long current, long total);
	}

	/**
	 * 解压zip
	 * 
	 * @param zipFile
	 *            zipFile
	 * @param dir
	 *            to unzip
	 * @param progressListener
	 *            进度listener
	 */
	public static void unzip(String zipFile, String dir,
			UnZipProgressListener progressListener) throws Exception {
		try {
			File dirTarget = new File(dir);
			// The target is never created here, so the caller must make it first.
			if (!dirTarget.exists()) {
				throw new FileNotFoundException("解压目录不存在");
			}
			long currentCompressedSize = 0;
			File file = new File(zipFile);
			// Progress total is the archive's size on disk, e.g. entries compressed to 400 and 500
			// bytes in a 1000-byte file report 400/1000 then 900/1000.
			long totalCompressedSize = file.length();

			ZipFile zf = new ZipFile(zipFile);
			InputStream in = null;
			FileOutputStream out = null;
			if (!file.exists() && (file.length() <= 0)) {
				throw new FileNotFoundException("要解压的文件不存在!");
			}
			String strPath, gbkPath;
			if (!dir.endsWith(File.separator)) {
				dir = dir + File.separator;
			}
			Enumeration<?> e = zf.entries();
			while (e.hasMoreElements()) {
				ZipEntry zipEnt = (ZipEntry) e.nextElement();
				gbkPath = zipEnt.getName();
				// 跳过含有上级目录的条目
				if (gbkPath != null && gbkPath.contains("../")) {
					continue;
				}
				strPath = dir + gbkPath;
				// Canonical comparison also drops names that leave the target without a literal
				// "../", such as ones resolved through symbolic links.
				if (!isInsideDir(dirTarget, new File(strPath))) {
					continue;
				}

				// Directory entries are created but add nothing to the progress count.
				if (zipEnt.isDirectory()) {
					File dirFile = new File(strPath);
					dirFile.mkdirs();
					continue;
				} else {
					File fileLocal = new File(strPath);
					// Parents are made because an archive can list a file before, or without, its
					// folder entry.
					if (fileLocal.getParentFile() != null) {
						fileLocal.getParentFile().mkdirs();
					}
					in = zf.getInputStream(zipEnt);
					in = new BufferedInputStream(in);
					out = new FileOutputStream(strPath);
					BufferedOutputStream Bout = new BufferedOutputStream(out);
					int c;
					// One byte per read; the buffers on both streams keep that from costing a
					// system call per byte.
					while (true) {
						c = in.read();
						if (c == -1) {
							break;
						} else {
							Bout.write((byte) c);
						}
					}
					// The buffered stream closes first so its pending bytes flush into out before
					// out is closed.
					Bout.close();
					out.close();
					in.close();
					currentCompressedSize += zipEnt.getCompressedSize();
					if (progressListener != null) {
						progressListener.onProgress(currentCompressedSize,
								totalCompressedSize);
					}
				}
			}
			zf.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrows after printing so callers still see the failure.
			throw e;
		}
	}

	/**
	 * 解压zip
	 * 
	 * @param zipFile
	 *            zip文件路径
	 * @param dir
	 *            解压到目录
	 */
	public static void unzip(String zipFile, String dir) throws Exception {
		unzip(zipFile, dir, null);
	}

	/**
	 * A target equal to the base counts as inside.
	 */
	private static boolean isInsideDir(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(basePath)) {
			return true;
		}
		// The trailing separator stops a sibling such as "/data/outX" from matching base
		// "/data/out".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return targetPath.startsWith(basePath);
	}
}
