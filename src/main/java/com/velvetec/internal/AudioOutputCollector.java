/*
 * Builds the "audio_output" XML element. getContextValue reads the value from a Context, and
 * buildElement passes a fresh Document plus that value, cast to List, to a static method. The
 * method is fetched from MethodCache, or from MethodCache.resolve when nothing is cached. Any
 * failure leaves buildElement as the original throwable, never wrapped.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.velvetec.core.BoundaryCalculationWorker;

import java.lang.reflect.Method;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AudioOutputCollector extends GeorequestXMLOmittedException {
    public AudioOutputCollector(final DiagnosticEventStore storage) {
        super(storage);
    }

    @Override
    protected final Element buildElement(final Object elem) {
        try {
            // Any value that is not a List fails here with ClassCastException, which sneakyThrow
            // passes on unchanged.
            final List list = (List) elem;
            final Document document = PreCollectDeviceDataWorker.createDocument();
            // the element is built by a reflectively resolved method
            try {
                // Slots must line up with the (Document, List) signature given to resolve; filling
                // index 1 first changes nothing.
                final Object[] args = new Object[2];
                args[1] = list;
                args[0] = document;
                final Object cached = MethodCache.getCached(157227199);
                return (Element) ((Method) (cached == null
                        ? MethodCache.resolve((char) Color.alpha(0), 13603 - TextUtils.indexOf("", "", 0),
                        40 - Color.green(0), 1215910621, false, "values", new Class[]{Document.class, List.class}) : cached))
                        .invoke(null, args);
            } catch (final Throwable e) {
                // Reflection reports the target's own exception as the cause of an
                // InvocationTargetException; unwrapping it gives callers that exception instead.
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
        return "audio_output";
    }

    @Override
    final Object getContextValue(final Context context) {
        return BoundaryCalculationWorker.readAudioOutput(context);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
