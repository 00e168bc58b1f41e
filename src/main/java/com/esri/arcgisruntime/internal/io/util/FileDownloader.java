package com.esri.arcgisruntime.internal.io.util;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.io.handler.request.ByteRangeResponse;
import com.esri.arcgisruntime.internal.io.handler.request.RangeRequest;
import com.esri.arcgisruntime.internal.io.handler.request.StreamRequest;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.FileUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import org.apache.hc.core5.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Utility for downloading a file.
 */
public final class FileDownloader {

  /**
   * The size of the byte buffer used to copy data in chunks.
   */
  private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

  /**
   * End of stream identifier.
   */
  private static final int EOF = -1;

  private final CoreRequest mCoreRequest;
  private String mRequestUrl;
  private Map<String, String> mRequestParameters;
  private String mFilePath;
  private String mFileName;
  private RemoteResource mRemoteResource;
  private ProgressListener mProgressListener;
  /**
   * Volatile because it is written from the response callback or the chunk loop and read on each
   * progress update.
   */
  private volatile long mDownloadSize;

  /**
   * Creates instance of FileDownloader to download a file to disk.
   */
  public FileDownloader(CoreRequest coreRequest, RemoteResource remoteResource, String requestUrl,
      Map<String, String> requestParameters, String filePath) {
    mCoreRequest = coreRequest;
    mRequestUrl = requestUrl;
    mRequestParameters = requestParameters;
    mFilePath = filePath;
    mRemoteResource = remoteResource;
  }

  /**
   * Fallback single-stream download, used only when the ranged download reports -1; it reopens the
   * temp file and overwrites any partial chunk data.
   */
  private long downloadToFile(File tmpDownloadFile) throws IOException, InterruptedException {
    // The callback records the total size from the response's content length before any progress
    // is reported.
    StreamRequest streamRequest = new StreamRequest(mCoreRequest, mRemoteResource, mRequestUrl, mRequestParameters,
        false, response -> updateDownloadSize(response));

    try (FileOutputStream output = FileUtils.openOutputStream(tmpDownloadFile)) {
      try (InputStream input = streamRequest.execute()) {
        // Checked before and after each read so cancelling the task interrupts the download
        // between 4 KB chunks.
        Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file download.");
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
          Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file download.");
          output.write(buffer, 0, n);
          count += n;
          notifyProgress(count);
        }
        return count;
      }
    }
  }
  /**
   * The data goes to a temp file first so a failed download never leaves a partial file at the
   * destination.
   */
  private Long download() throws IOException, InterruptedException {
    File destinationFile = new File(mFilePath);
    mFileName = destinationFile.getName();

    // Download to tmp file.
    File tmpDownloadFile = File.createTempFile(mFileName, null, new File(FileUtils.getTempDirPath()));

    try {
      // Ranged download is tried first; a negative result means it failed and the whole file is
      // fetched again as one stream.
      long bytesWritten = downloadInChunks(tmpDownloadFile);
      if (bytesWritten < 0) {
        bytesWritten = downloadToFile(tmpDownloadFile);
      }

      // Move tmp file to specified destination file.
      if (!tmpDownloadFile.renameTo(destinationFile)) {
        FileUtils.moveFile(tmpDownloadFile, destinationFile);
      }
      return bytesWritten;

    } finally {
      // Runs on success and failure alike; after a successful move the temp file no longer exists
      // and the delete does nothing.
      tmpDownloadFile.delete();
    }
  }

  private void notifyProgress(long bytesReceived) {
    // Read into a local once, so a listener set to null between the check and the call cannot
    // cause a NullPointerException.
    ProgressListener progressListener = mProgressListener;
    if (progressListener != null) {
      progressListener.onProgress(bytesReceived, mDownloadSize);
    }
  }

  /**
   * Sets the total number of bytes being downloaded for the file from the content length of the provided response.
   *
   * @param response that contains the content length of the file being downloaded
   */
  private void updateDownloadSize(HttpResponse response) {
    mDownloadSize = UrlUtils.parseContentLength(response);
  }

  /**
   * Downloads the file to the specified file in chunks.
   *
   * @param tmpDownloadFile the temporary file to write bytes to.
   * @return the number of bytes written to the file, or -1 if the chunked download failed.
   */
  private long downloadInChunks(File tmpDownloadFile) throws InterruptedException {
    try (FileOutputStream output = FileUtils.openOutputStream(tmpDownloadFile)) {
      boolean hasMoreBytes = true;
      long nextStart = 0;
      long result = 0;
      // Each request starts at the next start byte reported by the last response; the loop ends
      // when the response says no bytes remain.
      while (hasMoreBytes) {
        Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file download.");

        RangeRequest rangeRequest = new RangeRequest(mCoreRequest, mRemoteResource, mRequestUrl, mRequestParameters,
            false, nextStart);
        ByteRangeResponse byteRange = rangeRequest.execute();
        hasMoreBytes = byteRange.hasMoreBytes();
        nextStart = byteRange.getNextStartByte();

        if (byteRange.isSuccessfulRange()) {
          mDownloadSize = byteRange.getTotalBytes();
          result += byteRange.getContentLength();
          output.write(byteRange.getData());
          notifyProgress(result);
        } else {
          // A failed range marks the whole result -1; hasMoreBytes is false for it, so the loop
          // ends here.
          result = -1;
        }
      }
      return result;
    } catch (IOException e) {
      return -1;
    }
  }

  /**
   * Sets the instance to invoke progress listener when bytes are downloaded.
   *
   * @param progressListener for the progress event
   */
  public void setProgressListener(ProgressListener progressListener) {
    mProgressListener = progressListener;
  }

  /**
   * Submits the download call to a thread pool.
   *
   * @return the listenable future that can be used to observe the state of the task.
   */
  public ListenableFuture<?> executeAsync() {
    // Exceptions from download, including interruption, surface through the returned future.
    ListenableFutureTask<Void> downloadTask = new ListenableFutureTask<Void>(new Callable<Void>() {
      @Override
      public Void call() throws IOException, InterruptedException {
        download();
        return null;
      }
    });
    ThreadPool.getExecutor().execute(downloadTask);
    return downloadTask;
  }

  /**
   * Listens to download progress.
   */
  public interface ProgressListener {

    /**
     * Invoked when new bytes have been downloaded.
     *
     * @param downloadedSoFar bytes received so far.
     * @param totalBytes total number of bytes to receive.
     */
    void onProgress(long downloadedSoFar, long totalBytes);
  }
}
