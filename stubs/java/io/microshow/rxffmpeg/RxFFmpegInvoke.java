// Stand-in for RxFFmpeg (not served by any registry): runs only the clip cut `-i in -ss start -t dur out` on WAV files, copying the PCM frames of that time range into a new WAV on a worker thread, and reports to the subscriber on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Command current;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a Command that takes the subscriber directly, unlike RxFFmpeg, whose
     * runCommandRxJava returns an RxJava Flowable of progress events.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /**
     * Cancelling only marks the current command, so the cut still runs to its end and the
     * subscriber then gets onCancel instead of onFinish; RxFFmpeg's onCancel instead stops the
     * running FFmpeg.
     */
    public void onCancel() {
        Command c = current;
        if (c != null) {
            c.cancelled = true;
        }
    }

    public void exit() {
        onCancel();
    }

    public void onClean() {
        current = null;
    }

    public void onDestroy() {
        current = null;
    }

    public class Command {
        private final String[] args;
        private volatile boolean cancelled;

        Command(String[] args) {
            this.args = args;
        }

        public void subscribe(final RxFFmpegSubscriber subscriber) {
            current = this;
            new Thread(() -> {
                String error = null;
                try {
                    cut(args);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String message = error;
                main.post(() -> {
                    if (subscriber.isDisposed()) {
                        return;
                    }
                    if (cancelled) {
                        subscriber.onCancel();
                    } else if (message != null) {
                        subscriber.onError(message);
                    } else {
                        // Progress arrives just once, at 100 with time 0, right before onFinish,
                        // whereas FFmpeg run through RxFFmpeg reports progress repeatedly while it
                        // works.
                        subscriber.onProgress(100, 0);
                        subscriber.onFinish();
                    }
                });
            }, "RxFFmpeg").start();
        }
    }

    private static double seconds(String time) {
        double total = 0;
        for (String part : time.split(":")) {
            total = total * 60 + Double.parseDouble(part);
        }
        return total;
    }

    private static void cut(String[] args) throws IOException {
        String in = null;
        double start = 0, duration = -1;
        // Only -i, -ss and -t are read, in any order, and the last argument is always the output;
        // every other FFmpeg option is ignored, and only WAV input is cut, where FFmpeg reads any
        // format it supports and applies all options given.
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                in = args[++i];
            } else if ("-ss".equals(args[i])) {
                start = seconds(args[++i]);
            } else if ("-t".equals(args[i])) {
                duration = seconds(args[++i]);
            }
        }
        String out = args[args.length - 1];
        if (in == null) {
            throw new IOException("no input file");
        }
        try (RandomAccessFile wav = new RandomAccessFile(in, "r")) {
            byte[] head = new byte[12];
            wav.readFully(head);
            if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                throw new IOException("not a WAV file: " + in);
            }
            byte[] fmt = null;
            long dataStart = -1, dataSize = 0;
            byte[] chunk = new byte[8];
            while (wav.getFilePointer() + 8 <= wav.length()) {
                wav.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if ("fmt ".equals(id)) {
                    fmt = new byte[(int) size];
                    wav.readFully(fmt);
                    wav.seek(wav.getFilePointer() + (size & 1));
                } else if ("data".equals(id)) {
                    dataStart = wav.getFilePointer();
                    dataSize = Math.min(size, wav.length() - dataStart);
                    break;
                } else {
                    wav.seek(wav.getFilePointer() + size + (size & 1));
                }
            }
            if (fmt == null || fmt.length < 16 || dataStart < 0) {
                throw new IOException("broken WAV file: " + in);
            }
            ByteBuffer f = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
            int sampleRate = f.getInt(4);
            int blockAlign = f.getShort(12) & 0xffff;
            long frames = dataSize / blockAlign;
            long first = Math.min(frames, Math.round(start * sampleRate));
            long count = duration < 0 ? frames - first : Math.min(frames - first, Math.round(duration * sampleRate));
            long length = count * blockAlign;

            ByteBuffer header = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes("US-ASCII")).putInt((int) (4 + 8 + fmt.length + 8 + length))
                    .put("WAVE".getBytes("US-ASCII")).put("fmt ".getBytes("US-ASCII")).putInt(fmt.length);
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                os.write(header.array());
                os.write(fmt);
                ByteBuffer data = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                data.put("data".getBytes("US-ASCII")).putInt((int) length);
                os.write(data.array());
                wav.seek(dataStart + first * blockAlign);
                byte[] buffer = new byte[8192];
                long left = length;
                while (left > 0) {
                    int n = wav.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        break;
                    }
                    os.write(buffer, 0, n);
                    left -= n;
                }
            }
        }
    }
}
