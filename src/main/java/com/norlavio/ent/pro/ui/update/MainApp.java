/*
 * Downloads an APK from Constants.APP_UPDATE_URL in several threads and shows its progress in a
 * status-bar notification. doDownload() creates the target folder, sets filepath and starts a
 * downloadTask thread. That thread reads the file length and splits the file into equal blocks for
 * FileDownloadThread workers. It then polls the workers once a second and sends the total bytes to
 * mHandler. The handler turns the total into a percentage using the shared fileSize and, at
 * exactly 100%, launches the installer for filepath.
 */
package com.norlavio.ent.pro.ui.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MainApp {

	private static final String TAG = MainApp.class.getSimpleName();

	/**
	 * Used as both connect and read timeout of the length request, in milliseconds.
	 */
	protected static int CONNTIMEOUT = 10000;

	public Context context;
	/**
	 * Notification title shown with every progress update.
	 */
	public String title = "开频校招下载";

	private ProgressBar mProgressbar;
	private TextView mMessageView;

	/**
	 * Full path of the APK; set by doDownload before the task starts and read by mHandler when
	 * progress reaches 100%.
	 */
	String filepath;

	String contenttext;

	/**
	 * Written by the download thread from Content-Length and read by mHandler; zero until the
	 * length request returns.
	 */
	int fileSize;
	/**
	 * Sum of all workers' downloaded bytes, recomputed from zero on each polling pass.
	 */
	int downloadedAllSize = 0;

	// 消息处理函数
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		// Each message carries the current byte total under "size" and replaces notification 1
		// with the new percentage.
		@Override
		public void handleMessage(Message msg) {
			// 更新进度条进度
			int size = msg.getData().getInt("size");

			// For example, a size of 512 with fileSize 1024 gives 0.5.
			float temp = (float) size / (float) fileSize;

			// Truncates, so 1023 of 1024 bytes shows 99 and only a full total reaches 100.
			int progress = (int) (temp * 100);

			Notification notification = new Notification();
			notification.icon = R.drawable.icon;
			notification.tickerText = Constants.APP_UPDATE_TITLE;
			notification.when = System.currentTimeMillis();

			// Lets the user dismiss the notification by tapping it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// Until completion the notification's tap action wraps an empty Intent; at 100% it is
			// replaced by the install intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE);

			// 下载进度提示
			String contenttext = "正在下载   " + progress + "%";

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Log.v("TAG", "+++++" + temp);
			// Only at exactly 100 does this start the installer and change the text to the success
			// message.
			if (progress == 100) {
				File file = new File(filepath);
				contentIntent = startInstallActivity(context, file);
				contenttext = "下载成功   " + progress + "%";
				Log.v("TAG", "下载成功");
			}
			notification.setLatestEventInfo(context, title, contenttext,
					contentIntent);
			// The fixed id 1 makes each update replace the previous notification instead of adding
			// a new one.
			notificationManager.notify(1, notification);
		}
	};

	/**
	 * The context is used for notifications, toasts and starting the installer.
	 */
	public MainApp(Context context) {
		this.context = context;
	}

	public void doDownload() {

		String path = Environment.getExternalStorageDirectory() + "/KaiPin/";
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last folder level, and its result is not checked.
			file.mkdir();
		}

		String downloadUrl = Constants.APP_UPDATE_URL;

		String fileName = "开频校招.apk";
		int threadNum = 5;

		// Must be set before the task starts, because mHandler builds the install File from it.
		filepath = path + fileName;

		Log.d(TAG, "download file  path:" + filepath);

		downloadTask task = new downloadTask(downloadUrl, threadNum, filepath);
		task.start();

	}

	/**
	 * 描述：执行安装APK.
	 * 
	 * @param context
	 *            the context
	 * @param file
	 *            the file
	 */
	private PendingIntent startInstallActivity(Context context, File file) {
		// Builds an ACTION_VIEW intent for the file with the APK MIME type and wraps it in a
		// PendingIntent with request code 100. It starts that intent at once and returns it so it
		// can also serve as the notification's tap action.
		PendingIntent pd = null;
		try {
			Intent intent_install = new Intent();
			intent_install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 将文件设置为该intent的数据
			intent_install.setAction(Intent.ACTION_VIEW);
			intent_install.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			PendingIntent pendingIntent_install = PendingIntent.getActivity(
					context, 100, intent_install,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			pd = pendingIntent_install;
			// Launches the installer immediately rather than waiting for a tap.
			context.startIntentSender(pendingIntent_install.getIntentSender(),
					null, Intent.FLAG_ACTIVITY_NEW_TASK,
					Intent.FLAG_ACTIVITY_NEW_TASK, 0);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets null, so the notification has no tap action.
			pd = null;
		}
		return pd;
	}

	/**
	 * Background thread that asks for the file length, starts the worker threads and reports their
	 * combined progress to mHandler.
	 */
	class downloadTask extends Thread {
		private String downloadUrl;
		private int threadNum;
		private long blockSize;
		private String filePath;

		public downloadTask(String downloadUrl, int threadNum, String fileptah) {
			this.downloadUrl = downloadUrl;
			this.threadNum = threadNum;
			this.filePath = fileptah;
		}

		@Override
		public void run() {

			FileDownloadThread[] threads = new FileDownloadThread[threadNum];
			try {
				URL uri = new URL(downloadUrl);
				Log.d(TAG, "download file http path:" + downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) uri
						.openConnection();

				conn.setConnectTimeout(CONNTIMEOUT);
				conn.setReadTimeout(CONNTIMEOUT);
				conn.setRequestMethod("GET");
				// getContentLength returns -1 when the server sends no length, which leads to the
				// failure toast below.
				fileSize = conn.getContentLength();
				// This connection only supplies the length and downloads no content.
				conn.disconnect();

				if (fileSize > 0) {

					// Ceiling division, so the blocks cover the whole file: 1003 bytes over 5
					// threads gives 200 plus 1, which is 201, and 5 × 201 is at least 1003.
					blockSize = (fileSize % threadNum) == 0 ? (fileSize / threadNum)
							: (fileSize / threadNum + 1);
					Log.d(TAG, "fileSize:" + fileSize + "  blockSize:"
							+ blockSize);
					File file = new File(filePath);
					for (int i = 0; i < threads.length; i++) {
						// Each worker gets the same URL, file and block size, plus a 1-based index
						// (1 to threadNum).
						threads[i] = new FileDownloadThread(uri, file,
								blockSize, (i + 1));
						threads[i].setName("Thread:" + i);
						threads[i].start();
					}

					boolean isfinished = false;

					// Loops until every worker reports completion. The message is sent after the
					// check, so the last report already reflects the finished state.
					while (isfinished == false) {
						isfinished = true;

						downloadedAllSize = 0;

						for (int i = 0; i < threads.length; i++) {
							downloadedAllSize += threads[i].getDownloadLength();

							if (threads[i].isCompleted() == false) {
								isfinished = false;
							}
						}

						Message msg = mHandler.obtainMessage();
						msg.getData().putInt("size", downloadedAllSize);
						msg.sendToTarget();

						// Sets the pace of the progress updates at about one per second.
						Thread.sleep(1000);
					}

					Log.d(TAG, " all of downloadSize:" + downloadedAllSize);
				} else {
					System.out.println("读取文件失败");
					// Posted through mHandler so the toast is shown on the handler's thread rather
					// than this worker thread.
					mHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}

			} catch (MalformedURLException e) {
				// Any of these errors is only printed, so the thread ends without a notification
				// or toast.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
