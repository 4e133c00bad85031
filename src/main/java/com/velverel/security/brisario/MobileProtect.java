/*
 * Cordova plugin that handles only the "init" action. It returns true at once and runs setup on
 * Cordova's thread pool, and it reports back later through callbackContext with success or error.
 * Any other action returns false, which Cordova treats as an unknown action.
 */
package com.velverel.security.brisario;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class MobileProtect extends CordovaPlugin {

  @Override
  public boolean execute (String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException
  {
    if (action.equals ("init"))
    {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    // Finds the generated R$xml class by name, so this package string must match
                    // the package of the app's generated R class.
                    Class rclass = Class.forName ( String.format ( "%s.R$xml", "capacitor.cordova.android.plugins" ) );
                    // getInt(null) reads the static field, so no R instance is needed.
                    int id = rclass.getField ( "mobileprotect" ).getInt ( null );

                    com.brisario.mobileprotect.MobileProtect.init(cordova.getActivity().getApplication(), id);
                    callbackContext.success();
                } catch (Exception ex) {
                    LogInstrumentation.e("SECURITY", "Error while initializing BrisaRio application protection", ex);
                    // The exception's message is passed to the JavaScript error callback.
                    callbackContext.error(String.format("Failed to initialize BrisaRio application protection. Exception: %s", ex.getMessage()));
                }
            }
        });
        return true;

    }

    return false;
  }
}
