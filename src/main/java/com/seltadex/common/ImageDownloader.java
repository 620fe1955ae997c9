/*
 * Loads remote images into ImageViews through one shared instance that checks two memory caches
 * before it starts a background download. download() normalizes the URL and restarts a ten-second
 * purge timer. On a cache hit it shows the bitmap at once; otherwise forceDownload tags the view
 * with a BitmapDownloaderTask. The task tries an SD-card copy, or fetches the image over HTTP,
 * scales and rotates it and writes it back to the card. On the UI thread it then caches the bitmap
 * and shows it only if the view is still tagged with that task.
 */
package com.seltadex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.seltadex.net.NetUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * 에러 처리, 파일 다운로드를 여기서 처리 
 */
public class ImageDownloader {

    /**
     * 싱글톤 생성 시 synchronized 사용.
     */
    private volatile static ImageDownloader singleton;
    
    /**
     * Largest number of bitmaps held strongly; when a put brings the map to 21 entries, the least
     * recently used one moves to the soft cache.
     */
    private static final int HARD_CACHE_CAPACITY = 20;
    /**
     * Delay of 10,000 ms after the latest download() call before both memory caches are cleared.
     */
    private static final int DELAY_BEFORE_PURGE = 10 * 1000; // in milliseconds
    
    //기기 SD카드 Cache 다운로드 사용여부
    private boolean useSdCardCache = false;
    //기기 SD카드 경로
    private String sdCardCachePath = "";
    /**
     * Card file names are built as sdCardCachePath + sdCardCacheFilePreFix + md5(url) with no
     * separator added, so the path needs a trailing separator; while either string is empty the
     * card is never read, written or cleaned.
     */
    private String sdCardCacheFilePreFix = "";

    //soft 레퍼런스 캐쉬 사용.
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(10);

    // HashMap 생성 LRU 구현, LinkedHashMap 용량관리 소스
    private final HashMap<String, Bitmap> sHardBitmapCache = new LinkedHashMap<String, Bitmap>(10, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        // LinkedHashMap calls this after each put; because the map is built in access order, the
        // eldest entry is the one read or written least recently.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Example: with 20 entries, putting a 21st makes size() 21, so the oldest bitmap is
            // wrapped in a SoftReference and removed here; it can still be served until the
            // collector clears it.
            if (size() > HARD_CACHE_CAPACITY) {
                // 밀려난 이미지를 소프트레퍼런스에 추가한다.
            	sSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            } else
                return false;
        }
    };

    /**
     * Notifies the user on the GUI thread of the download completed state
     */
    public interface OnDownloadCallBack {
        /**
         * The task calls these on the UI thread, but download() also calls them synchronously on a
         * cache hit or an exception, so callers must handle both.
         */
        public void onDownComplected(ImageView imageView, Bitmap bitmap);
        public void onError(ImageView imageView);
    }

    /**
     * Double-checked lazy creation through the volatile field; the first call must come from a
     * thread with a Looper, since the purge Handler binds to the thread that builds the instance.
     */
    public static ImageDownloader getInstance() {
        if (singleton == null) {
            synchronized (ImageDownloader.class) {
                if (singleton == null) {
                    singleton = new ImageDownloader();
                }
            }
        }
        return singleton;
    }

    /**
     * The next getInstance() builds a fresh instance with an empty hard cache and SD caching off;
     * the static soft cache and running tasks are not touched.
     */
    public static void releaseInstance() {
        if (singleton != null) {
            synchronized (ImageDownloader.class) {
                if (singleton != null) {
                    singleton = null;
                }
            }
        }
    }
    
	public boolean isUseSdCardCache() {
		return useSdCardCache;
	}

	public void setUseSdCardCache(boolean useSdCardCache) {
		this.useSdCardCache = useSdCardCache;
	}

	public String getSdCardCachePath() {
		return sdCardCachePath;
	}

	public void setSdCardCachePath(String sdCardCachePath) {
		this.sdCardCachePath = sdCardCachePath;
	}

	public String getSdCardCacheFilePreFix() {
		return sdCardCacheFilePreFix;
	}

	public void setSdCardCacheFilePreFix(String sdCardCacheFilePreFix) {
		this.sdCardCacheFilePreFix = sdCardCacheFilePreFix;
	}

    public void download(String url, ImageView imageView, Context c_context, int p_resId, int backgroundRId, int maxWidth, int rotate, boolean autoRorate, Object tag, OnDownloadCallBack p_callBack) {
  
    	Drawable m_defaultDraw = null;
    	
    	// Any negative id such as -1 means no placeholder; zero and positive ids are looked up as
    	// drawables.
    	if (-1 < p_resId ) {
    		 m_defaultDraw = c_context.getResources().getDrawable(p_resId);
    	}
    	
    	download(url, imageView, c_context, m_defaultDraw, backgroundRId, maxWidth, rotate, autoRorate, tag, p_callBack);
    }
    
    public void download(String p_strUrl, ImageView imageView, Context c_context, Drawable defaultDraw, int backgroundRId, int maxWidth, int rotate, boolean autoRorate, Object tag, OnDownloadCallBack p_callBack) {
            
        try {
            // Runs on every request, hits included, so the caches are purged only after ten
            // seconds without a download() call.
            resetPurgeTimer();
            // The returned string serves as both cache key and request URL, so the memory and card
            // lookups are all keyed by it.
            String url = NetUtils.getUrl(p_strUrl);
            Bitmap bitmap = getBitmapFromCache(url);

            if (bitmap == null) {
            	forceDownload(url, imageView, c_context, defaultDraw, backgroundRId, maxWidth, rotate, autoRorate, tag, p_callBack);
            } else {
                // A hit still cancels a task for another URL on this view, so an earlier slower
                // download cannot overwrite the image later.
                cancelPotentialDownload(url, imageView);
                imageView.setImageBitmap(bitmap);
               
                if (p_callBack != null) {
                	p_callBack.onDownComplected(imageView, bitmap);
                }
            }
            
        } catch (Exception e) {

        	// Any exception, including one from a null view or a callback, goes to onError and the
        	// log instead of the caller.
        	if (p_callBack != null) {
            	p_callBack.onError(imageView);
            }
        	
        	RFLog.writeLog("이미지 다운로드 오류");
        }
    
    }
    
    /**
     * Opens a GET connection and returns the HTTP status code; a malformed URL or network failure
     * is thrown to the caller.
     */
    public static int getResponseCode(String urlString) throws MalformedURLException, IOException { 
        URL u = new URL(urlString); 
        
        HttpURLConnection huc =  (HttpURLConnection)u.openConnection();
        huc.setRequestMethod("GET");
        huc.connect(); 
        return huc.getResponseCode(); 
    }
    
    private void forceDownload(final String url, ImageView imageView, Context c_context, Drawable defaultDraw, int backgroundRId, int maxWidth, int rotate, boolean autoRotate, Object p_objTag, OnDownloadCallBack p_callBack) {

        	try { 
	            // Runs only when no task for the same URL is pending on this view; otherwise
	            // nothing happens and no callback fires for this request.
	            if (cancelPotentialDownload(url, imageView)) {
	                BitmapDownloaderTask task = new BitmapDownloaderTask(imageView, maxWidth, rotate, autoRotate, p_objTag, p_callBack);
	                // Tagging the view before the task runs is what lets cancelPotentialDownload
	                // and onPostExecute match the view to its current download.
	                imageView.setTag(task);
	                
	                if (defaultDraw != null) {
	                	imageView.setImageDrawable(defaultDraw);
	                }
	                
	                imageView.setMinimumHeight(156);
	                
	                task.execute(url);
	            }
        	
        	} catch (Exception e) {
        		if (p_callBack != null)
	            	p_callBack.onError(imageView);
        	}
             
    }
    
    /**
     * 요청한 URL과 작업중인 URL이 다르면 작업을 취소 한다.
     * 같은 URL을 이미 받는 중이면 false를 반환한다.
     */
    private static boolean cancelPotentialDownload(String url, ImageView imageView) {
        // Returns true when a new download should start: no task is tagged, or the tagged task was
        // for another URL and has just been cancelled.
        BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

        if (bitmapDownloaderTask != null) {
            String bitmapUrl = bitmapDownloaderTask.url;
            // A task's url is set only once doInBackground starts, so a task still waiting has a
            // null url and is cancelled even for the same address.
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }

    private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
        // A tag holding anything else, such as the caller's tag set after a finished load, counts
        // as no task.
        if (imageView != null && imageView.getTag() instanceof BitmapDownloaderTask) {
    		return (BitmapDownloaderTask)imageView.getTag();
        }
        
        return null;
    }
    
    /**
     * The actual AsyncTask that will asynchronously download the image.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private String url;
        /**
         * Weak so a pending download does not keep a discarded view alive; the view may be gone
         * when the result arrives.
         */
        private final WeakReference<ImageView> imageViewReference;
        private int m_max = 0;
        private int m_degree = 0;//회전 각도.
        private boolean m_autoRotate = false;
        private Object tag = null;
        
        private OnDownloadCallBack onDownloadCallBack = null;
        
        public BitmapDownloaderTask(ImageView imageView, int maxWidth, int rotate, boolean autoRotate, Object p_objTag, OnDownloadCallBack p_callBack) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            m_max = maxWidth;
            m_degree = rotate;
            m_autoRotate = autoRotate;
            tag = p_objTag;
            onDownloadCallBack = p_callBack;
        }

        /**
         * Actual download method.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            // Kept so onPostExecute caches under the same key and cancelPotentialDownload can
            // compare URLs.
            url = params[0];
            Bitmap bitmap = null;
            
            try {
	            // A card hit skips the rotation below, because saved files already hold the
	            // rotated image.
	            if (useSdCardCache) {
	            	bitmap = loadBitmapFromSDCard(url , m_max);
	            }
            
            	if (bitmap == null) {
            		bitmap = downloadBitmap(url , m_max);
            		
            		if (bitmap != null) {
            			// The fixed rotation comes first, and the landscape check then looks at
            			// its result.
            			if (m_degree != 0) {
            				bitmap = BitmapUtils.GetRotatedBitmap(bitmap, m_degree);
            			}
            			
            			//가로가 세로보다 긴 경우 자동으로 회전 시킨다.
            			if (m_autoRotate) {
            				int width = bitmap.getWidth();
            				int height = bitmap.getHeight();
            				
            				// Example: 640x480 has height below width, so it turns 90 degrees into
            				// 480x640; square images stay as they are.
            				if (height < width) {
            					//90도 회전
            					bitmap = BitmapUtils.GetRotatedBitmap(bitmap, 90);
            				}
            			}
            			
            			// Saved after rotation so the card copy matches the displayed image.
            			if (useSdCardCache) {
            				saveBitmapToSDCard(bitmap, url);
            			}
            		}
            	}
            	
            } catch(OutOfMemoryError e) {
            	
            	// The result is dropped and both caches are emptied from this background thread,
            	// which is why hard-cache access is synchronized; onPostExecute then reports an
            	// error.
            	bitmap = null;
            	
            	//메모리 캐시 비우기
            	clearCache();

            	// 강제 gc 요청.
            	System.gc();
            }
            
            return bitmap;
        }

        /**
         * Once the image is downloaded, associates it to the imageView
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task's bitmap is recycled and handled as a failure, so it is neither
            // cached nor shown.
            if (isCancelled()) {
            	if (bitmap != null) 
            		bitmap.recycle();
            	
                bitmap = null;
            }

            if (bitmap != null) {
                // Cached even if the view has moved to another URL, so the next request for this
                // address is served from memory.
                addBitmapToCache(url, bitmap);
                
                if (imageViewReference != null) {
                    ImageView imageView = imageViewReference.get();
                    
                    // If the view was collected, the lookup yields null and the bitmap is not
                    // shown, though it stays cached.
                    BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                    
                    // Change bitmap only if this process is still associated with it
                    if (this == bitmapDownloaderTask) {
                        // The caller's tag then replaces the task on the view, so the view no
                        // longer counts as having a download in progress.
                        imageView.setImageBitmap(bitmap);
                        
                        //이미지의 유니크값을 받을 수 있도록 설정.
                        imageView.setTag(bitmapDownloaderTask.tag);
                        
                        if (onDownloadCallBack != null) {
                        	onDownloadCallBack.onDownComplected(imageView, bitmap);
                        }
                		
                    }
                }
            } else {
            	// Failure is reported with whatever view is still referenced, which is null if it
            	// was collected.
            	if (onDownloadCallBack != null) {
            		onDownloadCallBack.onError(imageViewReference.get());
            	}
            }
        }
    }

    /**
     * HttpClient 생성  http get하여 전송한후  bitmap로 변경
     */
    Bitmap downloadBitmap(String url, int maxImageSize) {
        final HttpClient client = AndroidHttpClient.newInstance("Android");
        final HttpGet getRequest = new HttpGet(url);
        
        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            
            // Any status other than 200 returns null without reading the body.
            if (statusCode != HttpStatus.SC_OK) { 
                return null;
            }
            
            final HttpEntity entity = response.getEntity();
            
            if (entity != null) {
                BufferedHttpEntity httpEntity = null;
                InputStream inputStream = null;
                // Buffering holds the whole body in memory so getContent() can be read twice for
                // the two-pass decode below.
                httpEntity = new BufferedHttpEntity(entity);
                
                try {
                    inputStream = httpEntity.getContent(); 
                    
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inSampleSize = 1;
                    
                    option.inPurgeable = true;
                    option.inDither = true;
                    
                    // 최대 힙 32M 이하 디바이스와 그 이상 디바이스 구분.
                    if (Utils.maxHeapSize() <= 32) {
                    
	                    // 사이즈 알아오기. (스트림)
	                    option.inJustDecodeBounds = true;
	                    // This pass fills outWidth and outHeight without allocating pixels, but it
	                    // uses up the stream.
	                    BitmapFactory.decodeStream(new FlushedInputStream(inputStream), null, option);
	                    inputStream.close();
	                    // A fresh stream comes from the buffered entity for the real decode.
	                    inputStream = httpEntity.getContent();
	                    
	                    // 조건만 넣고 압축하기.
	                    if (option.outWidth >= 400 || option.outHeight >= 400) {
	                        // Example: 800x600 has a side of at least 400, so it decodes at
	                        // 400x300; 399x399 stays at full size.
	                        option.inSampleSize = 2;
	                    }
	                    
	                    // 다시 조건 false.
	                    option.inJustDecodeBounds = false;
	                   
                    }
                    
                    // Yields null if the bytes cannot be decoded as an image.
                    return BitmapFactory.decodeStream(new FlushedInputStream(inputStream), null, option); 
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            // Each failure aborts the request and falls through to return null, so exceptions
            // never reach the task.
            getRequest.abort();
        } catch (IllegalStateException e) {
            getRequest.abort();
        } catch (Exception e) {
            getRequest.abort();
        } finally {
            // The client is created fresh per call and closed here on every path.
            if ((client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            }
        }
        
        return null;
    }
    
    /*
     * An InputStream that skips the exact number of bytes provided, unless it reaches EOF.
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            // Repeats the wrapped stream's skip until n bytes are passed, because one call may
            // skip fewer.
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                // When skip makes no progress, one byte is read to tell a stall from end of
                // stream; skip(10) with a stalled skip reads a byte, counts 1 and retries for 9.
                if (bytesSkipped == 0L) {
                    int by = read();
                    if (by < 0) {
                        break; // we reached EOF
                    } else {
                        bytesSkipped = 1; // we read one byte
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            
            return totalBytesSkipped;
        }
    }

    private void addBitmapToCache(String url, Bitmap bitmap) {
        if (bitmap != null) {
            // Locked because clearCache can run on a download thread after an out-of-memory error.
            synchronized (sHardBitmapCache) {
                sHardBitmapCache.put(url, bitmap);
            }
        }
    }

    private Bitmap getBitmapFromCache(String url) {
        
        synchronized (sHardBitmapCache) {
            // Hard cache first; a hit is removed and put back so it becomes the most recently used
            // entry.
            final Bitmap bitmap = sHardBitmapCache.get(url);
            if (bitmap != null) {
                sHardBitmapCache.remove(url);
                sHardBitmapCache.put(url, bitmap);
                return bitmap;
            }
        }

        // Soft hits are returned without moving back into the hard cache.
        SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
        if (bitmapReference != null) {
            final Bitmap bitmap = bitmapReference.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                // The collector cleared the referent, so the stale entry is removed.
                sSoftBitmapCache.remove(url);
            }
        }

        return null;
    }
    
	public int cleanTempFile(int p_day) {
		int f_ret = 0;
		// Without both path and prefix, nothing is deleted.
		if (sdCardCachePath.equals("") || sdCardCacheFilePreFix.equals("") ) {
			return f_ret;
		}
		
		try {
		  	File f_root = new File(sdCardCachePath);
		  	long f_curret = System.currentTimeMillis();
		  	
		  	 // Any exception, such as listFiles() returning null for a missing directory, is
		  	 // swallowed.
		  	 if (f_root != null && (f_root.listFiles().length > 0)) {
					
				File[] f_fileList = f_root.listFiles();
				for (File file : f_fileList) {
					// Only files whose names start with the prefix are aged; .nomedia is always
					// kept.
					if (".nomedia".equals(file.getName())) continue;
					
					//Cleaner Cache
					if (file.getName().indexOf(sdCardCacheFilePreFix) == 0) {
						// Whole days, truncated: a file touched 3 days 5 hours ago gives 3, so it
						// is deleted only when p_day is 2 or less.
						long f_time = (f_curret - file.lastModified())/1000/60/60/24;
						if (p_day < f_time) {
							file.delete();
						}
					}
				}
			}

		} catch (Exception e) {}
		
		return f_ret;
	}
	
	/*=========================================SDCard Cache=========================================*/
	public Bitmap loadBitmapFromSDCard(String url , int maxImageSize) {
		Bitmap bitmap = null;
		
		// Returns null unless SD caching is on, Utils.checkSdCard() passes and both path and
		// prefix are set.
		if (!useSdCardCache || !Utils.checkSdCard()
				|| sdCardCachePath.equals("")
				|| sdCardCacheFilePreFix.equals("") ) {
			return bitmap;
		}

		File f_imgFile = new File(sdCardCachePath + sdCardCacheFilePreFix + CryptUtils.md5(url));
		
		if (f_imgFile.exists()) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 1;
			       
			option.inPurgeable = true;
			option.inDither = true;
			       
			// Decoded at full size; the modification time is then reset so cleanTempFile ages
			// files by last read, not by creation.
			bitmap = BitmapFactory.decodeFile(sdCardCachePath + sdCardCacheFilePreFix + CryptUtils.md5(url), option);
			
			// 최근 사용된 데이터를 유지하고 오래된것을 삭제하는 기능을 위한 설정메쏘드
			f_imgFile.setLastModified(System.currentTimeMillis());
		}
		
		return bitmap;
	}
	
	public void saveBitmapToSDCard(Bitmap bitmap , String url) {
		if (!useSdCardCache || !Utils.checkSdCard()
				|| sdCardCachePath.equals("")
				|| sdCardCacheFilePreFix.equals("") ) {
			return;
		}
		
		try {
			File f_imgFile = new File(sdCardCachePath + sdCardCacheFilePreFix + CryptUtils.md5(url));
			OutputStream fOut = new FileOutputStream(f_imgFile);

			// Written as PNG, replacing any earlier file for the URL; a file that cannot be opened
			// is logged and skipped.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
	}
	
    public void clearCache() {
        // Called by the purge timer on the Handler's thread or by a download thread after running
        // out of memory.
        synchronized (sHardBitmapCache) {
            sHardBitmapCache.clear();
        }
        sSoftBitmapCache.clear();
    }

    /**
     * Allow a new delay before the automatic cache clear is done.
     */
    private void resetPurgeTimer() {
        // Removing the pending purge before reposting leaves one scheduled clear, ten seconds
        // after the latest call.
        purgeHandler.removeCallbacks(purger);
        purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
    }

    /**
     * Runs an in-memory cache cleanup after a set delay.
     * You can tweak the delay with the {@code DELAY_BEFORE_PURGE} constant.
     */
    private final Handler purgeHandler = new Handler();

    /**
     * Posted through purgeHandler, so it runs on the looper of the thread that created the
     * instance.
     */
    private final Runnable purger = new Runnable() {
        public void run() {
            clearCache();
        }
    };
}
