/*
 * Downloads one package for a task id and, when no listener is set, records its state in the
 * package table and installs it. run first sends a GET to read the status, the length and a file
 * name, then disconnects. It sizes the target file on disk and starts one DownloadThread, which
 * fetches the remaining bytes with a Range request, writes them at their offset and raises this
 * task's count through addProgress. Every two seconds run reports that count until the worker
 * marks itself finished. With a listener, outcomes go to its callbacks; without one, statuses 0, 1
 * and 4 are stored and a finished zip is unpacked and imported.
 */
package cn.garmevio.skill.download;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.cache.ConfigParser;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.ZipUtils;
import cn.garmevio.skill.db.PackageDao;
import cn.garmevio.skill.db.TypeDao;
import cn.garmevio.skill.model.CategoryStats;
import cn.garmevio.skill.ui.DownloadActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

public class DownloadTask extends Thread {
    private String url;
    private File saveDir;
    private File saveFile;
    /**
     * Bytes already in the file: the worker's start offset, later the running total that run
     * reports.
     */
    private int downloaded = 0;
    private int contentLength = 0;
    /**
     * Total length recorded by an earlier attempt; 0 means none, which disables the length check
     * in run.
     */
    private int expectedLength = 0;
    /**
     * Set by cancel and polled both by run's loop and by the worker between reads.
     */
    private boolean cancelled = false;
    private int taskId;
    private int fileSize;
    private DownloadListener listener;
    private DownloadThread worker;
    private Map headers = new ConcurrentHashMap();
    private Context context;

    /**
     * Fresh download starting at offset 0; the save directory is created when missing.
     */
    public DownloadTask(Context context, int taskId, String url, File saveDir) {
        this.context = context;
        this.taskId = taskId;
        this.url = url;
        this.saveDir = saveDir;
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        this.downloaded = 0;
    }

    /**
     * Resume constructor: downloadedLength is the restart offset and fileSize the length expected
     * from the server, and run discards the offset when the server reports a different length.
     */
    public DownloadTask(Context context, int taskId, String url, File saveDir, int downloadedLength, int fileSize) {
        this.context = context;
        this.taskId = taskId;
        this.url = url;
        this.saveDir = saveDir;
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        this.downloaded = downloadedLength;
        this.expectedLength = fileSize;
    }

    /**
     * Walks the header fields by index until getHeaderField returns null. A repeated key keeps
     * only its last value in its first position, and a field without a key, such as the status
     * line, is stored under a null key.
     */
    public static Map parseHeaders(HttpURLConnection conn) {
        Map headers = new LinkedHashMap();
        int i = 0;
        while (true) {
            String value = conn.getHeaderField(i);
            if (value == null) {
                break;
            }
            headers.put(conn.getHeaderFieldKey(i), value);
            i++;
        }
        return headers;
    }

    private void recordTotalSize(int taskId, int contentLength) {
        new PackageDao(this.context).setTotalSize(taskId, contentLength);
    }

    /**
     * code records the first stage that failed: -1 for a zip format error, -2 for other I/O
     * errors, -3 for any other unpack error and -4 for a parse or import error. ZipException has
     * to be caught before IOException because it is a subclass of it.
     */
    private void installPackage(int taskId, String zipFile) {
        // 安装资源语料包
        int code = 0;
        try {
            File zip = new File(zipFile);
            Log.i("FileDownloader", "zipFile:" + zipFile);
            Log.i("FileDownloader", "dest:" + PathUtil.getUnzipDir());
            ZipUtils.unzip(zip, PathUtil.getUnzipDir());
        } catch (ZipException e) {
            code = -1;
            e.printStackTrace();
        } catch (IOException e) {
            code = -2;
            e.printStackTrace();
        } catch (Exception e) {
            code = -3;
            e.printStackTrace();
        }

        String mainFilePath = PathUtil.getTopicsPath(String.valueOf(taskId));
        String articleIndexFilePath = PathUtil.getArticlesPath(String.valueOf(taskId));
        ArrayList<CategoryStats> categoryStats = null;
        try {
            // Nothing is imported from a package that did not unpack.
            if (code == 0) {
                categoryStats = ConfigParser.parseTopicsFile(mainFilePath);
                if (categoryStats != null && categoryStats.size() > 0) {
                    new TypeDao(this.context).saveTypes(categoryStats);
                }
                ConfigParser.importArticles(articleIndexFilePath);
            }
        } catch (Exception e) {
            code = -4;
            e.printStackTrace();
        }
        if (code != 0) {
            // Not installed, so the package can be downloaded again.
            recordStatus(taskId, 0);
        }

        Message msg = new Message();
        // 1005 reports success and 1006 failure to the handler.
        if (code == 0) {
            msg.what = 1005;
        } else {
            msg.what = 1006;
        }
        msg.getData().putInt("packageId", taskId);
        // Counts are sent whenever the topics file was parsed, even when the article import then
        // failed with -4. Example: entries with channel 1 count 10 and channel 3 count 4 give
        // baseNumber 10, learnNumber 4 and subjectNumber 0; other channels are ignored.
        if (categoryStats != null) {
            int subjectNumber = 0;
            int baseNumber = 0;
            int learnNumber = 0;
            for (int i = 0; i < categoryStats.size(); i++) {
                int channel = categoryStats.get(i).getChannel();
                int count = categoryStats.get(i).getCount();
                if (channel == 1) {
                    baseNumber += count;
                } else if (channel == 2) {
                    subjectNumber += count;
                } else if (channel == 3) {
                    learnNumber += count;
                }
            }
            msg.getData().putInt("subjectNumber", subjectNumber);
            msg.getData().putInt("baseNumber", baseNumber);
            msg.getData().putInt("learnNumber", learnNumber);
            MyApplication.setTypeListChanged(true);
            MyApplication.setLearnListChanged(true);
        }
        // The downloads screen that started this task reports the result and the counts.
        ((DownloadActivity) this.context).handler.sendMessage(msg);

        // The downloaded zip is removed after the result is sent, whether or not the install
        // succeeded.
        File rf = new File(zipFile);
        if (rf.isFile() && rf.exists()) {
            rf.delete();
        }
    }

    private static void log(String msg) {
        Log.i("FileDownloader", msg);
    }

    /**
     * Stores the byte count reached, so a later DownloadTask can be built with it as its resume
     * offset.
     */
    private void addProgressRecord(int taskId, int downLoadSize) {
        new PackageDao(this.context).setDownloadSize(taskId, downLoadSize);
    }

    /**
     * Logs one line per header, prefixed by its key and a colon when the key is not null.
     */
    public static void logHeaders(HttpURLConnection conn) {
        Iterator iterator = parseHeaders(conn).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = entry.getKey() != null ? entry.getKey() + ":" : "";
            log(key + entry.getValue());
        }
    }

    /**
     * Takes the last path segment of the URL without its query, so ".../12.zip?t=1" gives
     * "12.zip". Only an empty segment, as for a URL ending in '/', falls back to the
     * Content-Disposition header and then to a random name ending in ".tmp".
     */
    private String resolveFileName(HttpURLConnection conn) {
        String filename = this.url.substring(this.url.lastIndexOf('/') + 1);

        if (filename.contains("?")) {
            filename = filename.substring(0, filename.lastIndexOf("?"));
            Log.i("FileDownloader", "filename:" + filename);
        }
        if (filename == null || "".equals(filename.trim())) {
            int i = 0;
            while (true) {
                String value = conn.getHeaderField(i);
                if (value == null) {
                    break;
                }
                // The status line has no key
                String key = conn.getHeaderFieldKey(i);
                if (key != null && "content-disposition".equals(key.toLowerCase())) {
                    // Matches filename= case-insensitively with an optional opening quote,
                    // stopping at a quote or semicolon: `attachment; filename="a/b.zip"` yields
                    // "a/b.zip", which baseName turns into "b.zip".
                    Matcher m = Pattern.compile("(?i).*filename=\"?([^\";]*)").matcher(value);
                    if (m.find()) {
                        String name = baseName(m.group(1));
                        if (name != null)
                            return name;
                    }
                }
                i++;
            }
            filename = UUID.randomUUID() + ".tmp";
        }
        return filename;
    }

    /**
     * Keeps only the text after the last '/' or '\', so "..\x.zip" gives "x.zip". It returns null
     * for a blank name, "." or "..", so the caller goes on to the next header or the random name;
     * otherwise the untrimmed text is returned.
     */
    private static String baseName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        String trimmed = base.trim();
        if (trimmed.length() == 0 || ".".equals(trimmed) || "..".equals(trimmed)) {
            return null;
        }
        return base;
    }

    private void recordStatus(int taskId, int status) {
        new PackageDao(this.context).setPackageStatus(taskId, status);
    }

    /**
     * Only sets the flag: the worker stops after its current read, and run reports the
     * cancellation once the worker is finished.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Called from the worker thread once per buffer written, raising the count that run reports.
     */
    public void addProgress(int offest) {
        downloaded += offest;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }


    @Override
    public void run() {
        HttpURLConnection http;
        try {
            URL url = new URL(this.url);
            http = (HttpURLConnection) url.openConnection();
            //  设置地址解析超时
            http.setConnectTimeout(5 * 1000);
            http.setRequestMethod("GET");
            http.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*"
            );
            http.setRequestProperty("Accept-Language", "zh-CN");
            http.setRequestProperty("Referer", this.url);
            http.setRequestProperty("Charset", "UTF-8");
            http.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)"
            );
            http.setRequestProperty("Connection", "Keep-Alive");
            http.connect();
            logHeaders(http); //log headers
            // Only status 200 is accepted; any other status throws below and ends in the catch at
            // the bottom.
            if (http.getResponseCode() == 200) {
                contentLength = http.getContentLength();
                // An unknown length (-1) aborts, since the file is preallocated to this size and
                // the worker's range is derived from it.
                if (contentLength <= 0) {
                    throw new RuntimeException("Unkown file size ");
                }
                // With a listener the size goes to onStart; without one the total size and status
                // 1 are stored in the package table.
                if (listener != null) {
                    listener.onStart(taskId, contentLength);
                } else if (listener == null) {
                    recordTotalSize(taskId, contentLength);
                    recordStatus(taskId, 1);
                }
                String filename = resolveFileName(http);
                // Only the headers of this request are used; the body is fetched by the worker on
                // its own connection.
                http.disconnect();
                saveFile = new File(saveDir, filename);
                fileSize = contentLength;
                // Restarts from 0 when the stored offset is past the end or the length changed:
                // offset 5000 against a length of 4000 restarts, and so does an expected 8000
                // against a reported 9000.
                if (downloaded > fileSize || (expectedLength > 0 && contentLength != expectedLength)) {
                    downloaded = 0;
                }
                // "rw" creates the file or keeps its existing bytes, so data from an earlier
                // attempt survives; setting the full length lets the worker seek to any offset.
                RandomAccessFile randOut = new RandomAccessFile(this.saveFile, "rw");

                try {
                    if (contentLength > 0) {
                        randOut.setLength(contentLength);
                    }
                } finally {
                    randOut.close();
                }
                // The full length is passed as the block size and the current offset as the start,
                // so the worker requests from that offset onward.
                worker = new DownloadThread(this, url, this.saveFile, fileSize, downloaded);
                worker.setPriority(7);
                worker.start();
                boolean notFinished = true;
                // Polls every two seconds, so the first report comes after two seconds even when
                // the worker finishes sooner; the loop runs until the worker's finished flag is
                // set.
                while (notFinished) {// 循环判断所有线程是否完成下载
                    Thread.sleep(2000);
                    notFinished = false;// 假定全部线程下载完成
                    notFinished = (worker != null && !worker.isFinished()) || notFinished;
                    // Progress is reported only while not cancelled; without a listener each tick
                    // also stores the size and status 1 again.
                    if (listener != null && !cancelled) {
                        listener.onProgress(taskId, downloaded);
                    } else if (listener == null && !cancelled) {
                        // 未取消下载
                        // 返回进度，并记录到数据库中
                        addProgressRecord(taskId, downloaded);
                        recordStatus(taskId, 1);
                    }
                }
                if (listener != null) {
                    if (cancelled) {
                        listener.onCancelled(taskId);
                    } else {
                        // The worker's count becomes -1 on failure; cancellation is checked first,
                        // so a cancelled task is reported as cancelled whatever its count.
                        if (worker.getDownloaded() == -1) {
                            listener.onError(taskId);
                        } else {
                            listener.onComplete(taskId, saveFile.getAbsolutePath());
                        }
                    }
                } else if (listener == null) {
                    if (cancelled) {
                        recordStatus(taskId, 0);
                    } else {
                        if (worker.getDownloaded() == -1) {
                            recordStatus(taskId, 0);
                        } else {
                            // Status 4 is stored before installing; installPackage resets it to 0
                            // when unpacking or importing fails.
                            recordStatus(taskId, 4);
                            installPackage(taskId, saveFile.getAbsolutePath());
                        }
                    }
                }
            } else {
                http.disconnect();
                throw new RuntimeException("server no response ");
            }
        } catch (Exception e) {
            log(e.toString());
            if (listener != null) {
                listener.onError(taskId);
            } else if (listener == null) {
                recordStatus(taskId, 0);
            }
        }
    }
}
