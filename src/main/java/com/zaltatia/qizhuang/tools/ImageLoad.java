/*
 * Turns server image paths into bitmaps through a file cache on storage and two in-memory caches,
 * and fetches absent files in the background. The public getters map a path to a file under the
 * given directory. An existing file is decoded through the small or big cache, while a missing one
 * makes the call return null and start a BitmapDownloaderTask. When that task ends, it sends
 * message 100 to the caller's Handler, so the caller can ask again and find the file. map_imagPath
 * keeps a download from being started twice for one URL.
 */
package com.zaltatia.qizhuang.tools;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class ImageLoad {

	private static final String LOG_TAG = "ImageLoad";

	private static ImageLoad imageLoad = null;

	private static final int SMALL_CACHE_CAPACITY = 40;
	private static final int BIG_CACHE_CAPACITY = 6;

	/**
	 * Access-ordered map, so it works as an LRU cache: the put that brings it to 41 entries drops
	 * the least recently read bitmap.
	 */
	private static final HashMap<String, Bitmap> mapSmallBitmap = new LinkedHashMap<String, Bitmap>(
			20, 0.75f, true) {
		private static final long serialVersionUID = -7190622541619388252L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			if (size() > SMALL_CACHE_CAPACITY) {
				Logger.log("mapSmallBitmap.removeEldestEntry...:" + size());
				return true;
			}
			return false;
		}
	};

	/**
	 * Same LRU rule with room for 6 entries; the seventh entry evicts the least recently used one.
	 */
	private static final HashMap<String, Bitmap> mapBigBitmap = new LinkedHashMap<String, Bitmap>(
			20, 0.75f, true) {
		private static final long serialVersionUID = -7190622541619388252L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			if (size() > BIG_CACHE_CAPACITY) {
				Logger.log("mapBigBitmap.removeEldestEntry...:" + size());
				return true;
			}
			return false;
		}
	};

	/**
	 * Keys are URLs whose download has been started; the values are unused.
	 */
	private Map<String, String> map_imagPath = new HashMap<String, String>();

	private ImageLoad() {

	}

	/**
	 * Created lazily on the first call; close() clears both caches and discards the instance, so
	 * the next call builds a new one.
	 */
	public static ImageLoad getInstance() {

		if (imageLoad == null) {
			imageLoad = new ImageLoad();

		}

		return imageLoad;
	}

	public Bitmap getSmallBitmap(Handler handler, Context context,
			String sDir, String path) {

		return getBitmap(handler, context, sDir, path, false);
	}

	public Bitmap getBigBitmap(Handler handler, Context context, String sDir,
			String path) {
		return getBitmap(handler, context, sDir, path, true);
	}

	/**
	 * Returns null for a null, empty or "null" path, and for a file not yet on storage; only an
	 * existing file yields a bitmap.
	 */
	private Bitmap getBitmap(Handler handler, Context context, String sDir,
			String path, boolean isBig) {
		Bitmap bitmap = null;

		String url = path;

		if (url != null && !url.equals("null") && url.length() > 0) {

			// The part after the last "/"; a path with no "/" keeps the whole string.
			String name = url.substring(url.lastIndexOf("/") + 1);

			if (name != null && name.length() > 0) {

				File dir = new File(sDir);

				if (!dir.exists()) {
					dir.mkdirs();
				}
				// For path /img/a/b.jpg, the cached file is sDir/b.jpg.qz.
				name += ConfigPhone.IMAGE_SUFFIX;
				File f = new File(dir, name);

				if (f.exists()) {

					if (isBig) {
						bitmap = getBigBitmap(f.getAbsolutePath());
					} else {
						bitmap = getSmallBitmap(f.getAbsolutePath());
					}

				} else {

					// The download writes to this same file path, so a later call takes the
					// f.exists() branch.
					getBitmap(handler, context, url, f.getAbsolutePath());
				}
			}
		}

		return bitmap;
	}

	private Bitmap getSmallBitmap(String path) {

		Bitmap bitmap = null;
		if (mapSmallBitmap.containsKey(path)) {
			bitmap = mapSmallBitmap.get(path);
		} else {

			BitmapFactory.Options opts;
			FileInputStream fis;
			try {
				opts = new BitmapFactory.Options();

				fis = new FileInputStream(path);
				int len = fis.available();
				Logger.log("getBitmap.len:" + len);
				// 选择缩放大小
				len = len / 100 / 1024;

				if (len > 1) {
					opts.inSampleSize = len;
				} else {
					opts.inSampleSize = 1;
				}

				opts.inSampleSize = 1;
				fis.close();
				bitmap = BitmapFactory.decodeFile(path, opts);
				mapSmallBitmap.put(path, bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bitmap;

	}

	private Bitmap getBigBitmap(String path) {

		Bitmap bitmap = null;
		if (mapBigBitmap.containsKey(path)) {
			bitmap = mapBigBitmap.get(path);
		} else {

			BitmapFactory.Options opts;

			opts = new BitmapFactory.Options();

			opts.inSampleSize = 1;

			bitmap = BitmapFactory.decodeFile(path, opts);
			mapBigBitmap.put(path, bitmap);

		}

		return bitmap;

	}

	private void getBitmap(Handler handler, Context context, String url,
			String filePath) {

		// The toast appears only when the state flips from online to offline, because isNetworks
		// starts false and each online call sets it true.
		if (!DialogUtil.isNetworkAvailable(context)) {

			if (ConfigPhone.isNetworks) {
				ConfigPhone.isNetworks = false;
				Toast.makeText(context, "没有可用的网络连接，请检查网络。",
						Toast.LENGTH_SHORT).show();
			}
		} else {

			ConfigPhone.isNetworks = true;
			// A URL already in the map has a task started for it, so no second task is made.
			if (!map_imagPath.containsKey(url)) {
				map_imagPath.put(url, "");
				new BitmapDownloaderTask(handler, url, filePath).execute();
			}
		}
	}

	public static void close() {
		if (imageLoad != null) {
			mapSmallBitmap.clear();
			mapBigBitmap.clear();

			imageLoad = null;
		}
	}

	private class BitmapDownloaderTask extends AsyncTask<String, Void, String> {
		private String url;
		private String url_old;
		private Handler handler;
		private String filePath;

		public BitmapDownloaderTask(Handler handler, String url, String filePath) {
			this.handler = handler;
			Logger.log("BitmapDownloaderTask.url:" + url);

			// url_old keeps the caller's key, so onPostExecute can remove the same entry that
			// getBitmap added.
			url_old = url;

			// A relative path such as /img/a/b.jpg is prefixed with the fixed server host; a value
			// starting with http is used as is.
			if (url.startsWith("http")) {
				this.url = url;
			} else {
				this.url = "http://www.app-server.example" + url;
			}
			this.filePath = filePath;
		}

		@Override
		protected String doInBackground(String... params) {
			Logger.log("ImageLoad.doInBackground.....url:" + url + ":");

			AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
			final HttpGet getRequest = new HttpGet();

			try {
				URI uri = URI.create(url);
				getRequest.setURI(uri);
				HttpResponse response = client.execute(getRequest);

				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					Log.w("ImageDownloader", "Error " + statusCode
							+ " while retrieving bitmap from " + url);
					return "-1";
				}

				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					Logger.log("ImageLoad.doInBackground...entity != null....");

					InputStream inputStream = null;
					OutputStream outputStream = null;
					try {
						inputStream = entity.getContent();

						int pos = filePath.lastIndexOf("/");
						String dirPath = filePath.substring(0, pos);

						File f = new File(dirPath);
						Logger.log("pa:" + filePath + "  path:" + dirPath);

						if (!f.exists()) {
							f.mkdirs();
						}

						File imageF = new File(filePath);
						if (!imageF.exists()) {
							imageF.createNewFile();
						}
						outputStream = new FileOutputStream(imageF);
						DialogUtil.copy(inputStream, outputStream);
						outputStream.close();
						inputStream.close();

					} finally {
						if (inputStream != null) {
							inputStream.close();
						}

						if (outputStream != null) {
							outputStream.close();
						}

						// Consuming the entity releases the connection whether or not the copy
						// succeeded.
						entity.consumeContent();
					}
				} else {
					return null;
				}
			} catch (IOException e) {
				getRequest.abort();
				new File(filePath).delete();
				Log.w(LOG_TAG,
						"I/O error while retrieving bitmap from " + url, e);
				return null;
			} catch (IllegalStateException e) {
				getRequest.abort();
				Log.w(LOG_TAG, "Incorrect URL: " + url);
				return null;
			} catch (Exception e) {
				getRequest.abort();
				Log.w(LOG_TAG, "Error while retrieving bitmap from " + url, e);
				return null;
			} finally {
				if (client != null) {
					client.close();
				}
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {

			Logger.log("ImageLoad.onPostExecute...result:" + result);
			// Only a "0" result frees the URL's entry; after "-1" or null the entry stays, and
			// getBitmap starts no further task for that URL.
			if (result != null && "0".equals(result)) {
				map_imagPath.remove(url_old);
			}

			if (handler != null) {
				Logger.log("ImageLoad.onPostExecute...handler != null");

				// Message 100 is sent whatever the result, so a repeated call after a failed
				// download may still find no file.
				handler.sendEmptyMessage(100);

			} else {
				Logger.log("ImageLoad.onPostExecute...handler == null");
			}

		}
	}
}
