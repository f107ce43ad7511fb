package com.norlavio.ent.pro.ui.update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one block of a file: block threadId (1-based) of blockSize bytes, asked for with a
 * Range request and written at its place in the file.
 */
public class FileDownloadThread extends Thread {

	private final URL url;
	private final File file;
	private final long blockSize;
	private final int threadId;
	private volatile int downloadLength;
	private volatile boolean isCompleted;

	public FileDownloadThread(URL url, File file, long blockSize, int threadId) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		long start = blockSize * (threadId - 1);
		long end = blockSize * threadId - 1;
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(MainApp.CONNTIMEOUT);
			conn.setReadTimeout(MainApp.CONNTIMEOUT);
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			// 206: this block; anything else (416: the block starts past the end of the file)
			// brings nothing to write
			if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				in = conn.getInputStream();
				raf = new RandomAccessFile(file, "rw");
				raf.seek(start);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					raf.write(buffer, 0, len);
					downloadLength += len;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			// done, or given up: either way MainApp stops waiting for this block
			isCompleted = true;
		}
	}

	/** Bytes of this block written so far. */
	public int getDownloadLength() {
		return downloadLength;
	}

	public boolean isCompleted() {
		return isCompleted;
	}
}
