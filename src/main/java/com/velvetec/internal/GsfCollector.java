/*
 * Produces the "gsf" XML element by passing a new Document and a DependenciesNotFoundException
 * value to a static method found through MethodResolver; initDelegate creates that value type from
 * a Context.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.view.KeyEvent;

import com.velvetec.core.DependenciesNotFoundException;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class GsfCollector extends GeorequestXMLOmittedException {
    @Override
    protected final String getTagName() {
        return "gsf";
    }

    public GsfCollector(DiagnosticEventStore storage) {
        super(storage);
    }

    @Override
    protected final Element reflectElement(Object value) {
        // Any other value type fails here with ClassCastException, before reflection runs.
        DependenciesNotFoundException dependencies = (DependenciesNotFoundException)value;
        Document document = PreCollectDeviceDataWorker.newDocument();

        Object result;
        try {
            Object[] args = new Object[]{document, dependencies};
            // The target method is resolved reflectively, using the cached one when present.
            Object method = MethodResolver.getCached(-1317164874);

            if (method == null) {
                method = MethodResolver.resolve((char) KeyEvent.normalizeMetaState(0), 13602 - ImageFormat.getBitsPerPixel(0), AndroidCharacter.getMirror('0') - 8, -262413612, false, "valueOf", new Class[]{Document.class, DependenciesNotFoundException.class});
            }

            // Null receiver: the resolved method is static.
            result = ((Method) method).invoke(null, args);
        } catch (Throwable error) {
            // invoke wraps the method's own exception, so its cause is rethrown to surface the
            // original error.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }

            throw rethrow(error);
        }

        return (Element)result;
    }

    @Override
    final Object initDelegate(Context context) {
        return DependenciesNotFoundException.fromContext(context);
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the calls, and the erased cast checks nothing, so
        // the original throwable propagates as is.
        throw (T) thrown;
    }
}
