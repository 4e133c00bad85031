/*
 * Callback that receives diagnostic information as two long values.
 */
package com.velvetec.core.diagnostic;

public interface DiagnosticListener {
    void onDiagnosticInfoReceived(long n, long n2);
}
