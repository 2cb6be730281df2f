/*
 * Reads Linux CPU accounting from /proc and turns it into jiffy totals and percentages. Instance
 * methods parse a process's stat line for user and system time and the aggregate line of
 * /proc/stat, keeping previous totals in fields so that each computeProcessCpuRatio call returns
 * usage since the call before. updateProcessJiffies returns only the cumulative process total,
 * which BusyThreadTracer differences itself. getSystemCpuRatio keeps its previous sample in static
 * fields shared by every caller. Static helpers read whole text files, divide and multiply through
 * BigDecimal, cache the process name and close streams, and they route printed stack traces
 * through LogAspect join points.
 */
package com.ximalaya.ting.android.cpumonitor;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.math.BigDecimal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CpuStatsReader {
    /**
     * Cached by getProcessName; a pid of 0 means it has not been read yet, and a null or empty
     * processName means the name is not resolved.
     */
    private static int pid;
    private static String processName;
    /**
     * The process total as of the last computeProcessCpuRatio or updateProcessJiffies call,
     * truncated to long by getLastProcessJiffies.
     */
    private double lastProcessJiffies = 0.0;
    private double processCpuTime = 0.0;
    private double processUserTime = 0.0;
    private double processSystemTime = 0.0;
    private double totalCpuTime = 0.0;
    /**
     * Totals from the previous computeProcessCpuRatio call; they are subtracted from the current
     * totals to form the deltas.
     */
    private double prevProcessCpuTime = 0.0;
    private double prevTotalCpuTime = 0.0;

    private static JoinPoint.StaticPart readProcStatPoint;
    private static JoinPoint.StaticPart readProcStatDiffPoint;
    private static JoinPoint.StaticPart readThreadStatPoint;
    private static JoinPoint.StaticPart fileNotFoundStatPoint;
    private static JoinPoint.StaticPart readStatIoPoint;
    private static JoinPoint.StaticPart closeFilePoint;
    private static JoinPoint.StaticPart closeReaderPoint;
    private static JoinPoint.StaticPart multiplyPoint;
    private static JoinPoint.StaticPart dividePoint;
    static {
        initJoinPoints();
    }

    public CpuStatsReader() {
        resetFields();
    }

    /**
     * Builds one static descriptor per catch block that prints a stack trace; each catch creates a
     * JoinPoint from its descriptor and passes it to LogAspect.afterPrintStackTrace in a finally
     * block.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CpuUtils.java", CpuStatsReader.class);
        readProcStatPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 64);
        readProcStatDiffPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 102);
        readThreadStatPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 141);
        fileNotFoundStatPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.FileNotFoundException", "", "", "", "void"), 168);
        readStatIoPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 170);
        closeFilePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 274);
        closeReaderPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 284);
        multiplyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 296);
        dividePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 315);
    }

    /**
     * Zeroes the previous totals, so the first computeProcessCpuRatio measures against zero, which
     * gives cumulative time since boot.
     */
    private void resetFields() {
        prevProcessCpuTime = 0.0;
        processCpuTime = 0.0;
        prevTotalCpuTime = 0.0;
        totalCpuTime = 0.0;
    }

    /**
     * Returns three strings: the name field as the kernel writes it (in parentheses), then user
     * time and system time in ticks. Every slot stays null when the file is missing, is
     * unreadable, is empty or throws IOException on reading.
     */
    public String[] readProcStat(int i) {
        String[] strArr = new String[3];
        File file = new File("/proc/" + i + "/stat");
        if (!(file.exists() && file.canRead())) {
            return strArr;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file), 8192);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                String[] split = readLine.split(" ");
                strArr[0] = split[1];
                strArr[1] = split[13];
                strArr[2] = split[14];
            }
        } catch (IOException e) {
            JoinPoint a = Factory.makeJP(readThreadStatPoint, this, (Object) e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(a);
            }
        }
        // closeReader ignores null, which covers the case where opening the file threw.
        closeReader(bufferedReader);
        return strArr;
    }

    long getLastProcessJiffies() {
        return (long) this.lastProcessJiffies;
    }

    /**
     * After a computeProcessCpuRatio call the previous total equals the latest one, so this
     * returns the most recent aggregate total.
     */
    public double getTotalCpuTime() {
        return this.prevTotalCpuTime;
    }

    public double getProcessSystemTime() {
        return this.processSystemTime;
    }

    public double getProcessUserTime() {
        return this.processUserTime;
    }

    /**
     * Returns the process's share of all CPU time since the previous call, as a percentage
     * truncated to two decimals. For example, process time rising 50 ticks while the /proc/stat
     * total rises 1000 gives 50*100/1000 = 5.0. A negative pid, an unchanged total or a negative
     * delta yields 0.0.
     */
    public double computeProcessCpuRatio(int i) {
        double d;
        if (i >= 0) {
            double d2;
            String[] readProcStat = readProcStat(i);
            if (readProcStat != null) {
                if (readProcStat[1] != null) {
                    this.processUserTime = Double.parseDouble(readProcStat[1]);
                }
                if (readProcStat[2] != null) {
                    this.processSystemTime = Double.parseDouble(readProcStat[2]);
                }
                this.processCpuTime = this.processUserTime + this.processSystemTime;
            }
            String[] readSystemStat = readSystemStat();
            if (readSystemStat != null) {
                this.totalCpuTime = 0.0;
                // The first line of /proc/stat begins with "cpu" followed by two spaces, so
                // split(" ") leaves an empty string at index 1 and the counters start at index 2;
                // all of them are summed.
                for (int i2 = 2; i2 < readSystemStat.length; i2++) {
                    if (readSystemStat[i2] != null) {
                        this.totalCpuTime += Double.parseDouble(readSystemStat[i2]);
                    }
                }
            }
            // This check also keeps dividePrecise from dividing by zero.
            if (this.totalCpuTime - this.prevTotalCpuTime == 0.0) {
                d = 0.0;
            } else {
                d2 = this.processCpuTime - this.prevProcessCpuTime;
                d2 = dividePrecise(d2 * 100.0, this.totalCpuTime - this.prevTotalCpuTime, 2);
                if (d2 < 0.0) {
                    d = 0.0;
                } else {
                    d = d2;
                }
            }
            // The current totals become the baseline even when the ratio was forced to 0.
            this.prevProcessCpuTime = this.processCpuTime;
            double d3 = this.totalCpuTime;
            this.prevTotalCpuTime = d3;
        } else {
            d = 0.0;
        }
        this.lastProcessJiffies = this.processCpuTime;
        return d;
    }

    /**
     * Returns the fields of the first /proc/stat line, the aggregate cpu line. When the file is
     * missing or reading fails, it returns seven null slots instead, which computeProcessCpuRatio
     * skips.
     */
    public String[] readSystemStat() {
        String[] split;
        String[] strArr = new String[7];
        File file = new File("/proc/stat");
        if (!(file.exists() && file.canRead())) {
            return strArr;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file), 8192);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                split = readLine.split(" ");
                strArr = split;
            }
        } catch (FileNotFoundException e) {
            JoinPoint a = Factory.makeJP(fileNotFoundStatPoint, this, (Object) e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(a);
            }
        } catch (IOException e2) {
            JoinPoint a2 = Factory.makeJP(readStatIoPoint, this, (Object) e2);
            try {
                e2.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(a2);
            }
        }
        closeReader(bufferedReader);
        return strArr;
    }

    /**
     * Closes the file, logs and swallows any IOException, and ignores null.
     */
    public static void closeFile(RandomAccessFile randomAccessFile) {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                JoinPoint a = Factory.makeJP(closeFilePoint, null, (Object) e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(a);
                }
            }
        }
    }

    public static void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                JoinPoint a = Factory.makeJP(closeReaderPoint, null, (Object) e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(a);
                }
            }
        }
    }

    /**
     * State for getSystemCpuRatio: first_run means no baseline exists yet; last_totalcpu holds
     * user, nice, system, iowait, irq and softirq summed, and last_idlecpu holds the idle counter
     * from the previous read.
     */
    private static boolean first_run = true;
    private static double last_totalcpu = 0.0;
    private static double last_idlecpu = 0.0;

    /**
     * The first call only records a baseline and returns 0.0. Later calls return the non-idle
     * share of all CPU time since the previous call, as a percentage clamped to 0..100. For
     * example, non-idle rising from 1000 to 1300 while idle rises from 3000 to 3700 gives
     * 300*100/1000 = 30.0. An IOException leaves the baseline unchanged and returns 0.0.
     */
    public static double getSystemCpuRatio() {
        RandomAccessFile randomAccessFile;
        String str = "/proc/stat";
        String str2 = "r";
        double d = 0.0;
        if (first_run) {
            first_run = false;
            randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(str, str2);
                String[] split = randomAccessFile.readLine().split(" ");
                last_idlecpu = Double.parseDouble(split[5]);
                last_totalcpu = ((((Double.parseDouble(split[2]) + Double.parseDouble(split[3])) + Double.parseDouble(split[4])) + Double.parseDouble(split[6])) + Double.parseDouble(split[8])) + Double.parseDouble(split[7]);
            } catch (IOException e) {
                JoinPoint a = Factory.makeJP(readProcStatPoint, null, (Object) e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(a);
                }
            } finally {
                closeFile(randomAccessFile);
            }
            return d;
        } else {
            randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(str, str2);
                String[] split2 = randomAccessFile.readLine().split(" ");
                double parseDouble = Double.parseDouble(split2[5]);
                double parseDouble2 = ((((Double.parseDouble(split2[2]) + Double.parseDouble(split2[3])) + Double.parseDouble(split2[4])) + Double.parseDouble(split2[6])) + Double.parseDouble(split2[8])) + Double.parseDouble(split2[7]);
                double d2 = parseDouble2 + parseDouble;
                // If the combined counters did not change, d stays at 0.0 and no division happens.
                if (0.0 != d2 - (last_totalcpu + last_idlecpu)) {
                    d = dividePrecise((parseDouble2 - last_totalcpu) * 100.0, d2 - (last_totalcpu + last_idlecpu), 2);
                    if (d < 0.0) {
                        d = 0.0;
                    } else if (d > 100.0) {
                        d = 100.0;
                    }
                }
                last_totalcpu = parseDouble2;
                last_idlecpu = parseDouble;
            } catch (IOException e2) {
                JoinPoint a2 = Factory.makeJP(readProcStatDiffPoint, null, (Object) e2);
                try {
                    e2.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(a2);
                }
            } finally {
                closeFile(randomAccessFile);
            }
            return d;
        }
    }

    /**
     * Multiplies through the decimal string forms, so 0.1 * 3 gives 0.3 rather than
     * 0.30000000000000004; if the multiply throws, the method returns 0.0.
     */
    public static double multiplyPrecise(double d, double d2) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        try {
            return bigDecimal.multiply(bigDecimal2).doubleValue();
        } catch (Exception e) {
            JoinPoint a = Factory.makeJP(multiplyPoint, null, (Object) e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(a);
            }
            return 0.0;
        }
    }

    /**
     * Divides at scale i with rounding mode 1, BigDecimal.ROUND_DOWN, so digits past the scale are
     * truncated toward zero: 200/3 at scale 2 gives 66.66. A zero divisor throws
     * ArithmeticException, which is logged and turned into 0.0.
     */
    public static double dividePrecise(double d, double d2, int i) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        try {
            return bigDecimal.divide(bigDecimal2, i, 1).doubleValue();
        } catch (Exception e) {
            JoinPoint a = Factory.makeJP(dividePoint, null, (Object) e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(a);
            }
            return 0.0;
        }
    }

    /**
     * Reads up to 128 bytes of /proc/<pid>/cmdline, where arguments are NUL-separated, and keeps
     * only the leading part. After a failure or an empty read the result is null, or the name
     * cached by an earlier call; an empty name is read again next time.
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (pid == 0) {
            pid = Process.myPid();
        }
        byte[] bArr = new byte[128];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream("/proc/" + pid + "/cmdline");
            int read = fileInputStream.read(bArr);
            if (read > 0) {
                // 截断到第一个非 ASCII 或结束符字节
                for (int i = 0; i < read; i++) {
                    if ((bArr[i] & 255) > 128 || bArr[i] <= 0) {
                        read = i;
                        break;
                    }
                }
                processName = new String(bArr, 0, read);
            }
        } catch (Exception e) {
            Log.e("GetProcessName", "getProcessNameInternal exception:" + e.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return processName;
    }

    /**
     * Refreshes user and system time from the process stat line and returns their cumulative sum,
     * without touching the /proc/stat totals. If the pid is negative or the stat fields are null,
     * the previous total is returned, so a caller differencing successive results sees 0.
     */
    public double updateProcessJiffies(int i) {
        if (i >= 0) {
            String[] readProcStat = readProcStat(i);
            if (readProcStat != null) {
                if (readProcStat[1] != null) {
                    this.processUserTime = Double.parseDouble(readProcStat[1]);
                }
                if (readProcStat[2] != null) {
                    this.processSystemTime = Double.parseDouble(readProcStat[2]);
                }
                this.processCpuTime = this.processUserTime + this.processSystemTime;
            }
        }
        this.lastProcessJiffies = this.processCpuTime;
        return this.lastProcessJiffies;
    }

    /**
     * Returns the file as UTF-8 text with '\n' after every line, including the last, so callers
     * strip newlines; any IOException, including a missing file, propagates.
     */
    public static String readTextFile(String str) throws IOException {
        File file = new File(str);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return readStreamText(fileInputStream);
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }

    private static String readStreamText(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
                stringBuilder.append('\n');
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return stringBuilder.toString();
    }
}
