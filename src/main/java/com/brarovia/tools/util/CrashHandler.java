/*
 * Replaces the process-wide uncaught-exception handler when enabled. On a crash it writes a report
 * with device details and the stack traces of the exception and its causes to a time-stamped log
 * file, then kills the process after a short pause. init must run first: it stores the context
 * that device collection reads at crash time. When disabled, init only records the context and the
 * existing handler stays in place.
 */
package com.brarovia.tools.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.brarovia.tools.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 自定义异常类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read once when the class loads; it decides only whether init registers the handler, so
     * changing it after init has no effect.
     */
    public static boolean enabled = AppConfig.IS_DEBUG;

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set by init and read by collectDeviceInfo when a crash is handled.
     */
    private Context context;

    //用来存储设备信息
    private Map<String, String> deviceInfo;

    //用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private static CrashHandler instance;

    /**
     * Created lazily on first call; every caller shares this one instance and the one saved
     * previous handler.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (enabled) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous handler is saved before this one replaces it, so uncaughtException can
            // still hand over to it.
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleCrash returns false only for a null throwable, so the saved handler is used only
        // in that case. Every non-null crash ends in the forced exit below.
        if (!handleCrash(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //退出程序
            try {
                // Waits 3000 ms before ending the process; an interrupt only logs and then
                // continues to the kill.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            // The process is killed by pid, with System.exit(1) as a second way out.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存日志文件
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                Looper.prepare(); // Prepare to loop

                Looper.loop(); // Loop the message queue
            }
        }.start();
        //收集设备参数信息
        collectDeviceInfo(context);
        //保存日志文件
        saveCrashLog(ex);
        // Device info is collected before the log is written because saveCrashLog iterates
        // deviceInfo and needs it set.
        return true;
    }

    /**
     * 保存异常日志
     */
    private String saveCrashLog(Throwable ex) {
        // The report starts with one key=value line per device entry, followed by the printed
        // traces.
        StringBuffer record = new StringBuffer();
        //添加设备信息信息
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            record.append(key).append("=").append(value).append("\n");
        }
        //获取系统异常详细信息
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the cause chain and prints each cause's trace after the main one into the same
        // buffer.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        record.append(writer.toString());
        //生成异常文件
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The formatted local time plus epoch milliseconds keeps two crashes in the same
            // second in separate files.
            String filename = "crash-" + time + "-" + timestamp + ".log";
            FileOutputStream fos = null;
            // Uses the external crash directory when external storage is mounted, otherwise the
            // internal one. Either directory is created on demand.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = FileUtils.externalDir + File.separator + "crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    boolean success = dir.mkdirs();
                }
                fos = new FileOutputStream(path + filename);
            } else {
                String path = FileUtils.internalDir + File.separator + "crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    boolean success = dir.mkdirs();
                }
                fos = new FileOutputStream(path + filename);
            }
            // The finally block closes the stream even when the write fails; the failure then
            // reaches the outer catch and the method returns null.
            try {
                fos.write(record.toString().getBytes());
            } finally {
                fos.close();
            }
            Log.e("CrashHandler", record.toString());
            // The file name is returned on success, but handleCrash does not use it.
            return filename;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        // Replaces the whole map on each call with a fresh collection for the given context.
        deviceInfo = DeviceInfo.collect(ctx);
    }


}
