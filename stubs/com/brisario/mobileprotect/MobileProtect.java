// Stand-in for the app-protection SDK's entry point (no registry serves it): init reads the given
// XML configuration and records an "init" event through the project's own SdkEvent store.
package com.brisario.mobileprotect;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MobileProtect {
    public static final String EVENT_INIT = "init";

    private MobileProtect() {
    }

    /**
     * Reads the root element of the XML resource {@code configResId}; its attributes become the
     * context of the "init" event. A missing resource, or one with no root element, throws.
     */
    public static void init(Application application, int configResId) throws XmlPullParserException, IOException {
        HashMap<String, String> config = new HashMap<>();
        try (XmlResourceParser parser = application.getResources().getXml(configResId)) {
            int event = parser.next();
            while (event != XmlPullParser.START_TAG) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("No root element in the MobileProtect configuration");
                }
                event = parser.next();
            }
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                config.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
        }
        SdkEvent.logNewEvent(EVENT_INIT, new EventContext(config), application);
    }
}
