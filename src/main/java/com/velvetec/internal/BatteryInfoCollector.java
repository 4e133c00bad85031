/*
 * Builds the "battery_info" XML element from the BatteryInfo that BatteryInfo.fromContext reads
 * off a Context. buildElement pairs that value with a new Document and invokes a static method
 * taken from MethodCache, resolving it by the (Document, BatteryInfo) signature when nothing is
 * cached.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.velvetec.core.BatteryInfo;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class BatteryInfoCollector extends GeorequestXMLOmittedException {
    public BatteryInfoCollector(final DiagnosticEventStore storage) {
        super(storage);
    }

    @Override
    protected final Element buildElement(final Object elem) {
        try {
            final BatteryInfo batteryInfo = (BatteryInfo) elem;
            final Document document = PreCollectDeviceDataWorker.createDocument();
            // the element is built by a reflectively resolved method
            try {
                final Object[] args = new Object[2];
                args[1] = batteryInfo;
                args[0] = document;
                final Object cached = MethodCache.getCached(1569322171);
                // The receiver is null, so the resolved method must be static; an instance method
                // would make invoke throw NullPointerException.
                return (Element) ((Method) (cached == null
                        ? MethodCache.resolve((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        Drawable.resolveOpacity(0, 0) + 13603, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 40,
                        481279705, false, "", new Class[]{Document.class, BatteryInfo.class}) : cached)).invoke(null, args);
            } catch (final Throwable e) {
                // A cause is present when invoke wraps the target's exception, so the real error
                // is rethrown instead of the wrapper.
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected final String getTagName() {
        return "battery_info";
    }

    @Override
    final Object getContextValue(final Context context) {
        return BatteryInfo.fromContext(context);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased and checks nothing, and T is inferred as
        // RuntimeException at the call, so checked throwables pass through untouched.
        throw (T) thrown;
    }
}
