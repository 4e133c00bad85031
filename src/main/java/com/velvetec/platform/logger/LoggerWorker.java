/*
 * Writes one batch of log lines from CoreLogger's chained work requests into a file. buildRequest
 * packs the file name, the lines, the append flag and the encryption flag into the input data.
 * doWork reads the same keys back when the work runs. The key strings in both methods must stay
 * identical, because doWork only finds values under those keys.
 */
package com.velvetec.platform.logger;

import android.content.Context;

import com.velvetec.internal.ContextProvider;
import com.velvetec.internal.EncryptedLogWriter;
import com.velvetec.internal.LogFileUtils;
import com.velvetec.internal.WorkData;
import com.velvetec.internal.WorkerParams;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;

public class LoggerWorker extends Worker {

    private static final String EXCEPTION_LOG_FILE = "An error occurred while writing logs to file";

    public LoggerWorker(Context context, WorkerParams workerParameters) {
        super(context, workerParameters);
    }

    public static OneTimeWorkRequest buildRequest(String logFileName, String[] logMessages, boolean isEncrypted) {
        WorkData data = new WorkData.Builder()
                .put("log_file_name_key", logFileName)
                .put("logs_key", logMessages)
                .put("is_append_key", Boolean.TRUE)
                .put("is_encrypted_key", isEncrypted)
                .build();

        return new OneTimeWorkRequest.Builder(LoggerWorker.class)
                .setInputData(data)
                .build();
    }

    @Override
    public Result doWork() {
        Context context;
        String logFileName;
        String[] messages;
        boolean appendToFile;
        boolean isEncrypted;

        WorkData inputData = getInputData();

        try {
            logFileName = inputData.getString("log_file_name_key");
            messages = inputData.getStringArray("logs_key");
            // The append flag reaches only the encrypted writer; the plain branch passes just the
            // context, file name and lines.
            appendToFile = inputData.getBoolean("is_append_key", true);
            isEncrypted = inputData.getBoolean("is_encrypted_key", false);

            context = ContextProvider.getContext();
            if (isEncrypted) {
                EncryptedLogWriter writer = EncryptedLogWriter.getInstance(context);
                writer.write(context, logFileName, appendToFile, messages);
            } else {
                LogFileUtils.writeLinesToFile(context, logFileName, messages);
            }
        } catch (Exception e) {
            // A failed write is logged through Logger, and the work still reports success.
            Logger.logException(e, EXCEPTION_LOG_FILE);
        }

        return Result.success();
    }
}
