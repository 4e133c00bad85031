/*
 * Obtains a UserIdData value and serializes it into an XML element through a static builder, taken
 * from MethodCache or resolved there on a miss and invoked by reflection. The description reported
 * to the parent collector is empty. Failures from the builder are unwrapped one level and rethrown
 * unchecked.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velvetec.core.UserIdData;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class UserIdCollector extends GeorequestXMLOmittedException {
    public UserIdCollector(DiagnosticEventStore storage) {
        super(storage);
    }
    
    @Override
    protected final String getDescription() {
        return "";
    }
    
    @Override
    final Object resolveUserId(Context context) {
        // The context is not read; the value comes entirely from UserIdData.obtain.
        return UserIdData.obtain();
    }
    
    @Override
    protected final Element toElement(Object userId) {
        try {
            // userId must be the UserIdData returned by resolveUserId, otherwise
            // ClassCastException is raised and rethrown.
            UserIdData data = (UserIdData) userId;
            Document document = PreCollectDeviceDataWorker.newDocument();
            try {
                // Slots are filled as Document then UserIdData to match the parameter types given
                // to resolve.
                Object[] args = new Object[2];
                args[1] = data;
                args[0] = document;
                // Builds the element through a reflectively resolved, cached method
                Object cached = MethodCache.get(-2020136985);
                return (Element) ((Method) (cached == null
                        ? MethodCache.resolve((char) Drawable.resolveOpacity(0, 0),
                        13603 - (KeyEvent.getMaxKeyCode() >> 16), 39 - MotionEvent.axisFromString(""), -961450619,
                        false, "valueOf", new Class[]{Document.class, UserIdData.class}) : cached)).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                // Only one level of cause is unwrapped, so the builder's own exception surfaces
                // instead of InvocationTargetException.
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables pass out of a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
