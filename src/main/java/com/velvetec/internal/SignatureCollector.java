/*
 * Reads the package signature strings through PackageDataReader and serializes them into an XML
 * element identified as signature_pi. The parent collector gathers the array with requestName and
 * then passes it to parseElement. parseElement hands it to a static builder, which is taken from
 * MethodCache or resolved there and invoked by reflection. Errors are unwrapped one level and
 * rethrown unchecked.
 */
package com.velvetec.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class SignatureCollector extends GeorequestXMLOmittedException<String[]> {
    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    protected final String getIdentifier() {
        return "signature_pi";
    }

    public SignatureCollector(DiagnosticEventStore storage) {
        super(storage);
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    final Object requestName(Context context) {
        return PackageDataReader.readSignatures(context);
    }

    @Override // com.velvetec.internal.GeorequestXMLOmittedException
    protected final Element parseElement(Object obj) {
        // Expects the String[] produced by requestName. Another type fails here with
        // ClassCastException, which is rethrown by buildElement's caller chain.
        return buildElement((String[]) obj);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private static Element buildElement(String[] strArr) {
        try {
            Document document = PreCollectDeviceDataWorker.newDocument();
            try {
                // Element order matches the resolved parameter types, Document then String[].
                Object[] objArr = {document, strArr};
                Object obj = MethodCache.lookup(59491333);
                // Resolution happens only on a cache miss, and the same id is looked up on every
                // call.
                if (obj == null) {
                    obj = MethodCache.resolve((char) TextUtils.getTrimmedLength(""), 13603 - (KeyEvent.getMaxKeyCode() >> 16), 40 - (android.os.Process.myTid() >> 22), 1118670439, false, "values", new Class[]{Document.class, String[].class});
                }
                return (Element) ((Method) obj).invoke(null, objArr);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                // One level of cause is unwrapped, so the builder's own exception surfaces instead
                // of InvocationTargetException.
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable th2) {
            // rethrow is generic so the compiler accepts throwing any Throwable, checked ones
            // included, from a method with no throws clause.
            throw rethrow(th2);
        }
    }
}
