/*
 * Fetches one file from a start offset to its end with a Range request and writes the bytes in
 * place into a preallocated file, adding each chunk to the owning DownloadTask's count. An error
 * while reading leads to up to three attempts in all, each continuing from the bytes already
 * written after a five second pause. An error while connecting or opening the file ends the
 * download at once. In both failure cases downloaded becomes -1, which the task reads as an error,
 * and finished tells the task's polling loop to stop.
 */
package cn.garmevio.skill.download;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadThread extends Thread {
    /**
     * Never assigned here, so it appears as -1 in the log lines.
     */
    private int threadId = -1;
    private int blockSize;
    /**
     * Next offset to write, advanced per chunk; -1 marks failure.
     */
    private int downloaded;
    private boolean finished = false;
    /**
     * Attempts left; each read error takes one, and success, cancellation or a connect error set
     * it to 0.
     */
    private int retriesLeft = 3;
    private File targetFile;
    private URL url;
    private DownloadTask task;


    public DownloadThread(DownloadTask task, URL downUrl, File targetFile, int blockSize, int downLength) {
        this.url = downUrl;
        this.targetFile = targetFile;
        this.blockSize = blockSize;
        this.task = task;
        this.downloaded = downLength;
        Log.i("DownloadThread", "downUrl:" + downUrl);
        Log.i("DownloadThread", "block" + String.valueOf(blockSize));
        Log.i("DownloadThread", "downLength:" + String.valueOf(downLength));
    }

    private static void log(String msg) {
        Log.i("DownloadThread", msg);
    }

    public boolean isFinished() {
        return finished;
    }

    public long getDownloaded() {
        return downloaded;
    }

    @Override
    public void run() {
        HttpURLConnection http = null;
        // When the offset already reaches the block size, nothing is fetched.
        if (downloaded < blockSize) {//未下载完成
            while (retriesLeft > 0) {
                boolean socketReadError = false;
                try {
                    http = (HttpURLConnection) url.openConnection();
                    http.setConnectTimeout(10 * 1000);   //  设置地址解析超时
                    // A stalled read throws SocketTimeoutException after ten seconds, which counts
                    // as a read error and is retried.
                    http.setReadTimeout(10 * 1000);      //  设置读取超时
                    http.setDoInput(true);              //设置可以输入
                    http.setRequestMethod("GET");
                    http.setRequestProperty(
                            "Accept",
                            "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*"
                    );
                    http.setRequestProperty("Accept-Language", "zh-CN");
                    http.setRequestProperty("Referer", url.toString());
                    http.setRequestProperty("Charset", "UTF-8");
                    int startPos = downloaded;//开始位置
                    // With the offset at 300 and a block size of 1000 the header is
                    // "bytes=300-1299"; a retry uses the offset reached so far.
                    int endPos = downloaded + blockSize - 1;//结束位置
                    Log.i("DownloadThread", "startPos:" +String.valueOf(startPos)+"endPos:"+String.valueOf(endPos));
                    http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);//设置获取实体数据的范围
                    http.setRequestProperty(
                            "User-Agent",
                            "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)"
                    );
                    http.setRequestProperty("Connection", "Keep-Alive");
                    http.connect();
                    byte[] buffer = new byte[1024];
                    InputStream inStream = http.getInputStream();
                    RandomAccessFile threadFile = new RandomAccessFile(this.targetFile, "rw");
                    // Writes start at the requested offset in the file the task already sized.
                    threadFile.seek(startPos);
                    int offset;

                    try {
                        // Stops at end of stream or when the task is cancelled; the check comes
                        // after a read, so the chunk read at that moment is not written.
                        while ((offset = inStream.read(buffer)) != -1 && !task.isCancelled()) {
                            Log.i("DownloadThread", "inStream.read offset:" + String.valueOf(offset));
                            threadFile.write(buffer, 0, offset);
                            downloaded += offset;
                            // Both counts advance by the same chunk, which keeps the task's
                            // reported total in step with this offset.
                            task.addProgress(offset);
                        }
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        Log.i("DownloadThread", "inSteam.read socketTimeout!!!");
                        socketReadError = true;
                    } catch (ConnectTimeoutException ce) {
                        ce.printStackTrace();
                        Log.i("DownloadThread", "connectTimeout aaaa");
                        socketReadError = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        socketReadError = true;
                    } finally {
                        // The file is closed before the stream; an exception from closing falls
                        // through to the outer catch.
                        threadFile.close();
                        inStream.close();
                    }
                    http.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (http != null) {
                        http.disconnect();
                    }
                    downloaded = -1;
                    retriesLeft = 0;
                    Log.e("DownloadThread", "********connect error******");
                } finally {
                    // Starting from 3, read errors leave 2, then 1, then 0; the third marks
                    // failure and returns, the first two wait five seconds and retry.
                    if (socketReadError) {
                        Log.e("DownloadThread", "socketReadError happen");
                        retriesLeft -= 1;
                        if (retriesLeft == 0) {
                            downloaded = -1;
                            finished = true;
                            return;
                        }
                        try {
                            sleep(5000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // Completion and cancellation both end the loop and set finished; the task
                        // tells them apart through its own cancelled flag.
                        retriesLeft = 0;
                        if (task.isCancelled()) {
                            log(
                                    "Thread "
                                            + this.threadId
                                            + " download stoped by user"
                            );
                            Log.i("DownloadThread", "download stoped by user");
                            finished = true;
                        } else {
                            log(
                                    "Thread "
                                            + this.threadId
                                            + " download finish"
                            );
                            Log.i("DownloadThread", "download finish");
                            finished = true;
                        }
                    }
                }
            }
        }
    }
}
