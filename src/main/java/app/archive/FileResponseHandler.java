/*
 * Downloads an HTTP response body into a target file and can resume a partial download. saveEtag
 * runs first: it records the response code and, on a 200 or 203, resets the byte count and stores
 * the ETag (or Last-Modified) in a sibling ".cfg" file. addResumeHeaders later reads that value to
 * send If-Range and Range headers. writeResponseBody streams the body into the file, appending on
 * a 206, and handleResponse then posts a success or failure message. The methods share
 * responseCode, downloadedBytes and the aborted flag, which is read under the object's lock.
 */
package app.archive;

import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

public abstract class FileResponseHandler extends AsyncResponseHandler {
   public File targetFile;
   public String responseMessage;
   public int responseCode;
   /**
    * Byte offset already on disk: set from the file length when resume headers are added, reset to
    * zero on a full 200/203 response, and increased by each chunk written.
    */
   public long downloadedBytes = 0L;
    public File etagFile;

   public FileResponseHandler(@NonNull File targetFile) {
      this.targetFile = targetFile;
      // The validator sidecar sits next to the target, e.g. /data/x/game.zip gets
      // /data/x/game.zip.cfg.
      this.etagFile = new File(this.targetFile.getParentFile(), this.targetFile.getName() + ".cfg");
       StringBuilder stringBuilder = new StringBuilder("file path: ");
       stringBuilder.append(this.targetFile.getAbsolutePath());
       StringBuilder stringBuilder1 = new StringBuilder("cfg path: ");
       stringBuilder1.append(etagFile.getAbsolutePath());
   }

   public void handleResponse(RequestHandle handle, HttpURLConnection connection) {
      if(!Thread.currentThread().isInterrupted()) {
         // Only 200, 203 and 206 count as success; any other code, including 416, goes to
         // onFailure with the parsed headers and a null body.
         if(this.responseCode != 200 && this.responseCode != 203 && this.responseCode != 206) {
            Header[] headers = Header2.parseHeaders(connection);
            RequestParams requestParams = new RequestParams();
            this.onFailure(this.responseCode, headers, null, requestParams);
         } else {
             // The sidecar is removed once the download succeeds, so a later request for this file
             // sends no resume headers unless saveEtag writes a new validator.
             if(!this.etagFile.delete()) {
                 Log.w("rt_file_http_response", "download config file delete failed");
             }
            int statusCode = this.responseCode;
            Header[] headers = Header2.parseHeaders(connection);
            boolean aborted;
            synchronized(this) {
               aborted = this.aborted;
            }

            // Message 0 carries status, headers and a null body; it is skipped when an abort was
            // requested, and completed is set only when it is sent.
            if(!aborted) {
               this.completed = true;
               Object[] response = new Object[]{Integer.valueOf(statusCode), headers, null};
               this.sendMessage(Message.obtain(this.handler, 0, response));
            }
         }
      }
   }

    public void addResumeHeaders(HttpRequest request) {
      // After a 416 (range not satisfiable) the same range would be rejected again, so both
      // headers are dropped and the whole file is requested.
      if(this.responseCode == 416) {
         request.removeHeader("If-Range");
         request.removeHeader("Range");
      } else {
         if(this.targetFile.exists() && this.etagFile.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;

             try {
                 fileReader = new FileReader(this.etagFile);
                 bufferedReader = new BufferedReader(fileReader);
                 String etag = bufferedReader.readLine();
                 // Resume only when the sidecar has a first line; e.g. with a 1500-byte partial
                 // file the request carries Range: bytes=1500- plus If-Range with the stored
                 // value, so a changed resource comes back in full.
                 if(etag != null) {
                     request.setHeader("If-Range", etag);
                     this.downloadedBytes = this.targetFile.length();
                     request.setHeader("Range", "bytes=" + this.downloadedBytes + "-");
                 }
             } catch (IOException e) {
                 e.printStackTrace();
             } finally {
                 this.closeQuietly(bufferedReader);
                 this.closeQuietly(fileReader);
             }
         }

      }
   }

    /**
     * IOExceptions from close are printed and swallowed, so cleanup in finally blocks does not
     * mask an exception already being thrown.
     */
    public final void closeQuietly(Closeable closeable) {
       if (closeable != null) {
           try {
               closeable.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
    }

   public void writeResponseBody(HttpURLConnection con) throws IOException {
      if(!Thread.currentThread().isInterrupted()) {
         this.responseMessage = con.getResponseMessage();
         if(this.responseCode == 200 || this.responseCode == 203 || this.responseCode == 206) {
             InputStream inputStream = null;
             FileOutputStream outputStream = null;

             try {
                 inputStream = con.getInputStream();
                 // A 206 Content-Length covers only the remaining bytes, so the bytes already on
                 // disk are added; e.g. 1500 on disk plus 2500 left gives a total of 4000.
                 long totalLength = (long) con.getContentLength() + this.downloadedBytes;
                 // a 206 response continues the partial file
                 outputStream = new FileOutputStream(this.targetFile, this.responseCode == 206);
                 byte[] buffer = new byte[4096];
                 boolean aborted = false;
                 boolean abortedAfterFlush = false;

                 int read;
                 // The abort flag is checked before each write so no more data lands in the file
                 // after an abort; progress (message 4) carries current and total bytes narrowed
                 // to int.
                 while ((read = inputStream.read(buffer)) != -1) {
                     synchronized (this) {
                         aborted = this.aborted;
                     }

                     if (aborted || Thread.currentThread().isInterrupted()) {
                         break;
                     }

                     outputStream.write(buffer, 0, read);
                     this.downloadedBytes += (long) read;
                     int current = (int) this.downloadedBytes;
                     int total = (int) totalLength;
                     synchronized (this) {
                         aborted = this.aborted;
                     }

                     if (!aborted) {
                         Object[] progress = new Object[]{Integer.valueOf(current), Integer.valueOf(total)};
                         this.sendMessage(Message.obtain(this.handler, 4, progress));
                     }
                 }

                 outputStream.flush();
                 synchronized (this) {
                     abortedAfterFlush = this.aborted;
                 }

                 // An abort seen after the loop ends the method with an exception instead of a
                 // normal return, so a truncated file is not reported as done.
                 if (abortedAfterFlush) {
                     throw new IOException("Abort FileAsyncHttpResponseHandler");
                 }
             } finally {
                 this.closeQuietly(outputStream);
                 this.closeQuietly(inputStream);
             }
         } else {
             // Any non-success code raises UnknownHostException carrying the server's response
             // message.
             throw new UnknownHostException(this.responseMessage);
         }
      }
   }

    /**
     * Must run before the other methods because they all branch on responseCode; if
     * getResponseCode throws, the previous code is kept.
     */
    public void saveEtag(RequestHandle handle, HttpURLConnection connection) {
      try {
         this.responseCode = connection.getResponseCode();
      } catch (IOException e) {
         e.printStackTrace();
      }

       // A 200 or 203 is a full body, so the offset restarts at zero and the validator is
       // replaced, preferring ETag over Last-Modified; a 206 leaves the sidecar untouched.
       if (this.responseCode == 200 || this.responseCode == 203) {
           this.downloadedBytes = 0L;
           String etag = connection.getHeaderField("ETag");
           if (etag == null) {
               etag = connection.getHeaderField("Last-Modified");
           }

           if (etag != null) {
               FileWriter writer = null;

               try {
                   writer = new FileWriter(this.etagFile);
                   writer.write(etag);
                   writer.flush();
               } catch (IOException e) {
                   e.printStackTrace();
               } finally {
                   this.closeQuietly(writer);
               }
           }
       }
   }
}
