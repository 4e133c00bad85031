/*
 * Collects screen details for a context and serializes them into an XML element tagged
 * screen_info, under the storage given to the parent collector. The four boolean options fixed at
 * construction are passed unchanged both to ScreenInfo.dispatch, which gathers the data, and to
 * the builder that serializes it, so both steps see the same settings. The builder is a static
 * method taken from MethodCache, or resolved there with a fixed parameter list on a cache miss,
 * and invoked by reflection. Any failure is rethrown unchecked after one level of cause is
 * unwrapped.
 */
package com.velvetec.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewConfiguration;

import com.velvetec.core.ScreenInfo;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ScreenInfoCollector extends GeorequestXMLOmittedException {

    /**
     * Set once in the constructor and always passed in the order A, B, C, D, in both the
     * collection and the serialization argument arrays.
     */
    private final boolean flagA;
    private final boolean flagB;
    private final boolean flagC;
    private final boolean flagD;

    public ScreenInfoCollector(
            DiagnosticEventStore storage,
            boolean flagA,
            boolean flagB,
            boolean flagC,
            boolean flagD
    ) {
        super(storage);

        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
    }

    @Override
    protected final String getTagName() {
        return "screen_info";
    }

    @Override
    final Object fetchScreenInfo(Context context) {
        Object[] args = new Object[]{context, flagA, flagB, flagC, flagD};
        // The array order, context first and then the four flags, is what dispatch receives. The
        // cast to ScreenInfo makes a result of the wrong type fail here rather than later in
        // buildElement.
        return (ScreenInfo) ScreenInfo.dispatch(args, -765251610, 765251610, (int) System.currentTimeMillis());
    }

    /**
     * Serializes the collected screen info into an element, using a reflectively resolved builder.
     */
    @Override
    protected final Element buildElement(Object data) {
        try {
            // data must be the ScreenInfo returned by fetchScreenInfo. Any other type raises
            // ClassCastException, which reaches sneakyThrow below.
            ScreenInfo screenInfo = (ScreenInfo) data;
            Document document = PreCollectDeviceDataWorker.createDocument();
            // The element order matches the parameter types given to resolve: Document,
            // ScreenInfo, then four booleans.
            Object[] args = new Object[]{document, screenInfo, flagA, flagB, flagC, flagD};
            try {
                // A cached Method is reused, and resolve runs only when the lookup returns null.
                Object cached = MethodCache.lookup(-1201497306);
                Method builder = (Method) (cached != null
                        ? cached
                        : MethodCache.resolve(
                                (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                13603 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                Gravity.getAbsoluteGravity(0, 0) + 40,
                                -112930492,
                                false,
                                "BoundaryCalculationWorker",
                                new Class[]{Document.class, ScreenInfo.class, boolean.class, boolean.class,
                                        boolean.class, boolean.class}));
                // Invoked with a null receiver, so the resolved method has to be static.
                return (Element) builder.invoke(null, args);
            } catch (Throwable e) {
                // Unwrap reflection wrappers so the original failure propagates.
                Throwable cause = e.getCause();
                // Any throwable that has a cause is replaced by that cause, not only reflection
                // wrappers, and only one level is unwrapped.
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables from the reflective call leave a method that
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
