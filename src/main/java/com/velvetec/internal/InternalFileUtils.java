/*
 * Helpers for named files in the app's private file directory. deleteFile removes a file only when
 * it exists; writeLinesToFile appends each string followed by a newline, so earlier content is
 * kept. Both methods are synchronized on the class, so a delete and an append never interleave.
 * Write errors are printed and swallowed, and both streams are closed in finally whether or not
 * writing succeeded.
 */
package com.velvetec.internal;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class InternalFileUtils {
    public static synchronized void deleteFile(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);

        if (file != null && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    public static synchronized void writeLinesToFile(Context context, String fileName, String[] lines) {
        // Append the lines to the file.
        BufferedWriter bufferedWriter = null;
        FileOutputStream fileOutputStream = null;

        try {
            // MODE_APPEND keeps existing content and creates the file if it is missing.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));

            for (String line : lines) {
                bufferedWriter.write(line);
                bufferedWriter.write('\n');
            }

            // Flushes buffered text before the quiet close, whose errors would be hidden.
            bufferedWriter.flush();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The writer is closed before the stream it wraps.
            StreamCloser.closeQuietly(bufferedWriter);
            StreamCloser.closeQuietly(fileOutputStream);
        }
    }
}
