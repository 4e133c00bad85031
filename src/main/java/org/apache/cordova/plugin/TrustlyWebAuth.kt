/*
 * Opens a URL from the web page in a Custom Tab and, once the app's activity resumes, tells the
 * page to continue. A "start" call from execute launches the tab, reports success and sets loaded;
 * onResume runs the JavaScript only while loaded is set, then clears it.
 */
package org.apache.cordova.plugin

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

class TrustlyWebAuth : CordovaPlugin() {
  /**
   * Set only between a launch that did not throw and the next resume.
   */
  var loaded = false
    private set

  override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
    if (action == "start") {
      // args must hold two strings; a missing one makes getString throw before the try in start.
      val requestURL = args.getString(0)
      val callBackURL = args.getString(1)
      this.start(requestURL, callBackURL, callbackContext)
      return true
    }
    // Any action other than "start" is declined.
    return false
  }

  override fun onResume(multitasking: Boolean) {
    super.onResume(multitasking)
    // Returning from the custom tab opened by start(): continue the Trustly flow
    if (loaded) {
      this.webView.sendJavascript("window.Trustly.proceedToChooseAccount()")
    }
    // Cleared on every resume, so a later unrelated resume does not rerun the JavaScript.
    loaded = false
  }

  private fun start(requestURL: String, callBackURL: String, callbackContext: CallbackContext) {
    try {
      val context = cordova.activity
      this.launchUrl(context, requestURL)
      callbackContext.success()
      // Set after success(), so a launch that throws leaves it false.
      loaded = true
    } catch (e: Exception) {
      callbackContext.error(e.message)
    }
  }

  private fun launchUrl(context: Context, url: String) {
    val customTabsIntent = CustomTabsIntent.Builder().build()
    customTabsIntent.launchUrl(context, Uri.parse(url))
  }
}
