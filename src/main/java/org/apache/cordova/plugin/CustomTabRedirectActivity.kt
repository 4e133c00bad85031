package org.apache.cordova.plugin

import android.content.Intent
import android.os.Bundle

import org.apache.cordova.CordovaActivity

class CustomTabRedirectActivity: CordovaActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    println("CustomTabRedirectActivity onCreate")
   // Bring the app's existing main instance back to the front instead of stacking a new one
   val intent = packageManager.getLaunchIntentForPackage(packageName)!!
   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
   startActivity(intent)
   // This instance only relays the intent; finishing it keeps it off the back stack once the
   // existing one is in front.
   finish()
  }
}
