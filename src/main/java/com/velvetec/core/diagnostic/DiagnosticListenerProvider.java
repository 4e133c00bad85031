/*
 * Interface that hands out the DiagnosticListener to notify with diagnostic information.
 */
package com.velvetec.core.diagnostic;

public interface DiagnosticListenerProvider {
    DiagnosticListener getListener();
}
