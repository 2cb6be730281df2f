/*
 * Worker loop that takes signals from the slot and uploads at most one cache file per signal until
 * the service stops. Each pass takes a signal, picks the head file, reads it whole, and passes its
 * text to the service's upload along with a listener that deletes the file on success. The file
 * stays on disk until that listener runs.
 */
package stats.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

class UploadThread extends Thread {

    final StatisticsService service;

    UploadThread(StatisticsService service, String name) {
        super(name);
        this.service = service;
    }

    private void uploadFile(String text, File file) {
        UploadResultListener listener = new UploadResultListener(this, file);
        this.service.upload(text, listener);
    }

    @Override
    public void run() {
        while (!this.service.stopped) {
            int signal = 0;
            BufferedReader reader = null;
            File uploadFile = null;
            try {
                // Blocks until a signal is posted; several posts between takes arrive as one
                // signal.
                signal = this.service.signalQueue.take();
                if (signal == -1) {
                    continue;
                }
                int fileCount = this.service.store.fileCount();
                // A record signal only sends files already on disk; flush and shutdown signals
                // also pack pending records into a new file through peekFile.
                if (signal == 1 && fileCount == 0) {
                    continue;
                }
                uploadFile = this.service.store.peekFile();
                if (uploadFile == null) {
                    continue;
                }
                FileInputStream fileInputStream = new FileInputStream(uploadFile);
                // Files whose stream reports more than 2097152 bytes (2 MiB) available are deleted
                // without being sent.
                if (fileInputStream.available() > 2097152) {
                    fileInputStream.close();
                    this.service.store.deleteFile(uploadFile);
                    Log.i("statistics", "delete statistics cache file beacause it's too large");
                    continue;
                }
                reader = new BufferedReader(new InputStreamReader(fileInputStream));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String readLine = reader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Line breaks are dropped while joining, so the payload is the file's lines
                    // run together.
                    builder.append(readLine);
                }
                uploadFile(builder.toString(), uploadFile);
                if (signal == 3 && this.service.stopped) {
                    Log.i("statistics", "statistics service closed");
                }
            } catch (InterruptedException e) {
                // interrupted while waiting for a signal; go on with the loop
            } catch (Exception e2) {
                Log.i("statistics", "", e2);
            } catch (Throwable th) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e3) {
                    }
                }
                throw th;
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
