/*
 * Builds the "cpu" XML element. The constructor's flag is used twice: CpuInfo.collect receives it
 * with the Context, and buildElement passes it, a fresh Document and the CpuInfo to a static
 * method. That method comes from MethodCache, or is resolved by a (Document, CpuInfo, boolean)
 * signature on a miss.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.velvetec.core.CpuInfo;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CpuInfoCollector extends GeorequestXMLOmittedException {
    /**
     * Set once in the constructor, so collection and element building always see the same value.
     */
    private final boolean flag;

    public CpuInfoCollector(final DiagnosticEventStore storage, final boolean flag) {
        super(storage);
        this.flag = flag;
    }

    @Override
    protected final Element buildElement(final Object elem) {
        try {
            final CpuInfo cpuInfo = (CpuInfo) elem;
            final Document document = PreCollectDeviceDataWorker.createDocument();
            final boolean flag = this.flag;
            // the element is built by a reflectively resolved method
            try {
                final Object[] args = new Object[3];
                // The boolean is boxed to Boolean in the Object array; reflection unboxes it for
                // the boolean.class parameter.
                args[2] = flag;
                args[1] = cpuInfo;
                args[0] = document;
                final Object cached = MethodCache.getCached(1481946045);
                return (Element) ((Method) (cached == null
                        ? MethodCache.resolve((char) TextUtils.getOffsetAfter("", 0),
                        13603 - KeyEvent.keyCodeFromString(""), 39 - ImageFormat.getBitsPerPixel(0), 426965471, false,
                        "BoundaryCalculationWorker", new Class[]{Document.class, CpuInfo.class, boolean.class}) : cached))
                        .invoke(null, args);
            } catch (final Throwable e) {
                // Prefers the cause, so a failure wrapped by the target call surfaces as itself; a
                // throwable without a cause is rethrown directly.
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
        return "cpu";
    }

    @Override
    final Object getContextValue(final Context context) {
        return CpuInfo.collect(context, flag);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
