/*
 * Stores string values as files in one directory per cache and keeps that directory within a byte
 * limit and a file-count limit. Instances are shared per directory and process, and each owns a
 * FileStore that tracks total size, file count and a last-used time per file. When a new write
 * would pass a limit, FileStore evicts the least recently used file. Reads go through touchFile to
 * refresh that time; writes remove the old file, write the new one and then call reserve. A value
 * may carry a save-time and lifetime header, which ExpiryHelper checks on read.
 */
package com.ralvodex.sdk.purchase.cache;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
	/**
	 * Keyed by the absolute directory path plus the process-id suffix from myPid, so each
	 * directory gets one instance per process.
	 */
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

	private DiskCache(File dir, long max_size, int max_count) {
		// Either the directory already exists or mkdirs must succeed; otherwise construction fails
		// with a RuntimeException.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new RuntimeException("can't make dirs in "
					+ dir.getAbsolutePath());
		}
		store = new FileStore(dir, max_size, max_count);
	}

	public static DiskCache obtain(Context context) {
		return obtainNamed(context, "ACache");
	}

	public static DiskCache obtainNamed(Context context, String cacheName) {
		File f = new File(context.getCacheDir(), cacheName);
		// Defaults are 50,000,000 bytes and Integer.MAX_VALUE files, so under these defaults only
		// the byte limit can trigger eviction.
		return obtainAt(f, 50000000L, Integer.MAX_VALUE);
	}

	public static DiskCache obtainAt(File dir, long max_size, int max_count) {
		// getAbsoluteFile() joined as a string gives the same absolute path used by put below, so
		// lookup and store keys match. A later call for the same directory gets the existing
		// instance with its original limits, whatever sizes it passes.
		DiskCache manager = instances.get(dir.getAbsoluteFile()
				+ myPid());
		if (manager == null) {
			manager = new DiskCache(dir, max_size, max_count);
			instances.put(dir.getAbsolutePath() + myPid(), manager);
		}
		return manager;
	}

	private static String myPid() {
		return "_" + android.os.Process.myPid();
	}

	public String getString(String key) {
		// touchFile refreshes the file's last-used time before the read, so a read counts as use
		// for eviction.
		File file = store.touchFile(key);
		if (!file.exists())
			return null;

		boolean removeFile = false;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			// 从文件读取String
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = in.readLine()) != null) {
				// Lines are joined without separators, so line breaks in the stored value are not
				// returned.
				sb.append(line);
			}
			String collect = sb.toString();
			if (ExpiryHelper.isExpiredString(collect)) {
				// The flag defers deletion to the finally block, after the reader has been closed.
				removeFile = true;
				return null;
			} else {
				// An unexpired value is returned with its header removed; a value with no valid
				// header is returned as stored.
				return ExpiryHelper.stripHeader(collect);
			}
		} catch (IOException e) {
			Log.e("", "getString", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (removeFile)
				remove(key);
		}
	}

	public void putString(String key, String value) {
		File file = store.fileFor(key);
		// The old value's size and count are given back before the new value is accounted for.
		remove(key);
		// 写入需要存的内容到文件
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				Log.e("", "put", e);
			}
			// Runs even when the write failed, and after close so that file.length() counts the
			// flushed bytes; it may evict older files before adding this file's size and count.
			store.reserve(file);
		}
	}

	public void remove(String key) {
		store.deleteKey(key);
	}

	public class FileStore {
		protected File cacheDir;
		private final long maxSize;
		private final int maxCount;
		/**
		 * Last-used time per tracked file; evictOldest picks the entry with the smallest value.
		 */
		private final Map<File, Long> timestamps = Collections
				.synchronizedMap(new HashMap<File, Long>());
		private final AtomicLong totalSize;
		private final AtomicInteger totalCount;

		private FileStore(File cacheDir, long maxSize, int maxCount) {
			this.cacheDir = cacheDir;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			this.totalSize = new AtomicLong();
			this.totalCount = new AtomicInteger();
			scanExisting();
		}

		private long sizeOf(File file) {
			return file.length();
		}

		private File touchFile(String key) {
			File file = fileFor(key);
			Long now = System.currentTimeMillis();
			file.setLastModified(now);
			// Only a file that exists is tracked, so a read of a missing key leaves no entry that
			// eviction could never delete.
			if (file.exists())
				timestamps.put(file, now);
			return file;
		}

		private void scanExisting() {
			// The scan runs on its own thread, so the constructor returns before the totals and
			// timestamps reflect files already on disk; when it finishes it sets both totals
			// outright.
			new Thread(new Runnable() {
				public void run() {
					File[] files = cacheDir.listFiles();
					if (files != null) {
						int fileCount = 0;
						int size = 0;
						for (File file : files) {
							size += sizeOf(file);
							fileCount += 1;
							timestamps.put(file, file.lastModified());
						}
						totalSize.set(size);
						totalCount.set(fileCount);
					}
				}
			}).start();
		}

		/**
		 * Scans all entries while holding the map's lock and deletes the file with the smallest
		 * time. It returns the length read before deleting, and drops the entry only if the delete
		 * succeeds.
		 */
		private long evictOldest() {
			if (timestamps.isEmpty())
				return 0;

			Set<Map.Entry<File, Long>> entries = timestamps.entrySet();
			Map.Entry<File, Long> oldest = null;
			synchronized (timestamps) {
				for (Map.Entry<File, Long> entry : entries) {
					if (oldest == null) {
						oldest = entry;
					} else {
						Long t = entry.getValue();
						if (t < oldest.getValue())
							oldest = entry;
					}
				}
			}

			long size = sizeOf(oldest.getKey());
			if (oldest.getKey().delete())
				timestamps.remove(oldest.getKey());
			return size;
		}

		private File fileFor(String key) {
			// The file name is the decimal hash code of the key, so key "a" maps to file "97";
			// keys with equal hash codes share one file.
			return new File(cacheDir, String.valueOf(key.hashCode()));
		}

		private void reserve(File file) {
			// The count limit is applied first: files are evicted until one more fits, then this
			// file is counted. With maxCount 2 and 2 files tracked, one oldest file is evicted
			// before the count returns to 2.
			while (totalCount.get() + 1 > maxCount) {
				long size = evictOldest();
				totalSize.addAndGet(-size);
				totalCount.addAndGet(-1);
			}
			totalCount.addAndGet(1);
			long size = sizeOf(file);
			// Then the byte limit is applied: oldest files are evicted until this file's length
			// fits. The new file is not yet in timestamps, so it cannot be chosen here.
			while (totalSize.get() + size > maxSize) {
				long freed = evictOldest();
				totalSize.addAndGet(-freed);
			}
			totalSize.addAndGet(size);
			Long now = System.currentTimeMillis();
			file.setLastModified(now);
			timestamps.put(file, now);
		}

		private boolean deleteKey(String key) {
			File file = touchFile(key);
			// File.length() gives 0 for a missing file, and touchFile adds no entry for it, so a
			// missing key ends at the failed delete with the totals unchanged.
			long size = sizeOf(file);
			if (!file.delete())
				return false;
			timestamps.remove(file);
			totalSize.addAndGet(-size);
			totalCount.addAndGet(-1);
			return true;
		}
	}

	private FileStore store;

	// A stored value may begin with a 13-digit save time in milliseconds,
	// a '-', and a lifetime in seconds, followed by a space.
	private static class ExpiryHelper {

		/**
		 * Returns the index of the first byte equal to target, or -1 if there is none.
		 */
		private static int indexOfByte(byte[] data, char target) {
			for (int i = 0;; i++) {
				if (i >= data.length)
					return -1;
				if (data[i] == target)
					return i;
			}

		}

		private static byte[] copyRange(byte[] data, int from,
				int to) {
			// If fewer than count bytes remain after from, the tail of the result stays zero.
			int count = to - from;
			if (count < 0)
				throw new IllegalArgumentException(from + " > " + to);
			int dataLength = data.length;
			byte[] copy = new byte[count];
			System.arraycopy(data, from, copy, 0,
					Math.min(dataLength - from, count));
			return copy;
		}

		private static String[] splitHeader(byte[] data) {
			String[] parts;
			if (isValidHeader(data)) {
				// Bytes 0 to 12 are the save time and bytes from 14 up to the first space are the
				// lifetime; for "0000000001000-5 v" this gives "0000000001000" and "5".
				String savedTime = new String(copyRange(data, 0, 13));
				String lifetime = new String(copyRange(data, 14,
						indexOfByte(data, ' ')));
				parts = new String[] { savedTime, lifetime };
			} else {
				parts = null;
			}

			return parts;
		}

		private static boolean isValidHeader(byte[] data) {
			boolean valid = false;
			if (data != null) {
				// A header needs more than 15 bytes, a '-' at index 13 and its first space after
				// index 14, which leaves at least one lifetime byte.
				if (data.length <= 15)
					return false;
				if (data[13] == '-')
					valid = true;
				if (indexOfByte(data, ' ') <= 14)
					return false;

			}
			return valid;
		}

		private static String stripHeader(String value) {
			String s = value;
			if (s != null && isValidHeader(s.getBytes())) {
				// Only text up to the first space is cut, so spaces inside the value itself are
				// kept.
				s = s.substring(s.indexOf(' ') + 1, s.length());
			}

			return s;
		}

		private static boolean isExpired(byte[] data) {
			boolean expired = false;
			String[] parts = splitHeader(data);
			if (parts != null && parts.length == 2) {
				String savedTime = parts[0];
				while (savedTime.startsWith("0")) {
					savedTime = savedTime.substring(1, savedTime.length());
				}
				long saved = Long.valueOf(savedTime);
				long lifetime = Long.valueOf(parts[1]);
				// The lifetime is in seconds and the times are in milliseconds; with the example
				// above, the value expires once the clock passes 1000 + 5 * 1000 = 6000.
				if (System.currentTimeMillis() > saved + lifetime * 1000L)
					expired = true;
			}
			return expired;
		}

		private static boolean isExpiredString(String value) {
			return isExpired(value.getBytes());
		}
	}
}
