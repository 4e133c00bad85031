package com.dalsalio.TrustDefender;

import android.content.Context;
import android.os.Bundle;

import com.dalsalio.TrustDefender.internal.gdddgd;
import com.dalsalio.TrustDefender.internal.wjjjjj;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TrustDefender extends dddgdg implements ddgggd {
    // Counters read and rewritten by the integrity checks throughout this class
    public static int b04340434д0434д0434 = 2;
    public static int bдд04340434д0434;
    private static final String TAG;
    private static final boolean HAS_OKHTTP;
    public static int b0434дд0434д0434;
    public static int bд0434д0434д0434;
    private static final boolean HAS_OKIO;
    @Nullable
    private static volatile TrustDefender instance;
    private int pendingDelay;
    private Timer timer;
    private int initTimeout = 0;
    private int initDelay = 30000;
    private boolean b0434дддд0434 = false;
    private volatile int interval = 10000;
    private volatile int timeout = 0;
    private volatile boolean bдд0434дд0434 = false;
    private volatile boolean b0434д0434дд0434 = true;

    static {
        TrustDefender.b0434дд0434д0434 = 76;
        bдд04340434д0434 = 1;
        TAG = kkmkkk.bН041DН041D041DН(TrustDefender.class);
        Class okHttpClass = dggdgd.bГ0413ГГ041304130413(dggdgd.dggdgd$gdgdgd.OKHTTP3);
        boolean okIoFound = true;
        HAS_OKHTTP = okHttpClass != null;
        dggdgd.dggdgd$gdgdgd okIo = dggdgd.dggdgd$gdgdgd.OKIO;
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = 58;
            bд0434д0434д0434 = 82;
        }
        if (dggdgd.bГ0413ГГ041304130413(okIo) != null) {
            int current = TrustDefender.b0434дд0434д0434;
            if ((bдд04340434д0434 + current) * current % b04340434д0434д0434 != bд0434д0434д0434) {
                TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                bд0434д0434д0434 = bы044Bы044Bы044B044B();
            }
        } else {
            okIoFound = false;
        }
        HAS_OKIO = okIoFound;
        instance = null;
    }

    private TrustDefender() {
        super(new kkkmmk(), new dddggg(), new kkkxkx());
    }

    private String b044B044B044B044Bы044B044B(@Nonnull String eventId, @Nullable String info, @Nonnull String token,
            @Nonnull String tnc, @Nonnull String modeName, boolean showPresent,
            @Nonnull StrongAuth.StrongAuthCallback callback, @Nullable EndNotifier notifier,
            @Nonnull String authMethod) {
        try {
            // Texts and keys are decoded at runtime through gdddgd
            Object firstMethod;
            try {
                firstMethod = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", 'U', '\u0003'), String.class, char.class, char.class)
                        .invoke(null, "", '\u00de', '\0');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            boolean alternate;
            if (((String) firstMethod).equals(authMethod)) {
                alternate = true;
            } else {
                Object secondMethod;
                try {
                    secondMethod = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", 'A', '\0'), String.class, char.class, char.class)
                            .invoke(null, "", 'A', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (!((String) secondMethod).equals(authMethod)) {
                    String tag = TrustDefender.TAG;
                    Object message;
                    try {
                        message = gdddgd.class
                                .getMethod(wjjjjj.bзз043704370437ззз("", '\u000f', '<', '\u0003'), String.class,
                                        char.class, char.class)
                                .invoke(null, "", 'U', '\u0003');
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    kkmkkk.i(tag, (String) message);
                    b044B044Bы044Bы044B044B(eventId, THMStatusCode.THM_StrongAuth_Failed, notifier);
                    return eventId;
                }
                try {
                    while (true) {
                        int[] values = new int[-1];
                    }
                } catch (Exception e) {
                    b0434дд0434д0434 = 60;
                    alternate = false;
                }
            }
            if ((b0434дд0434д0434 + b044Bыы044Bы044B044B()) * b0434дд0434д0434 % b04340434д0434д0434
                    != bд0434д0434д0434) {
                b0434дд0434д0434 = 92;
                bд0434д0434д0434 = bы044Bы044Bы044B044B();
            }
            return bыыыы044B044B044B(eventId, info, token, tnc, modeName, showPresent, callback, notifier, alternate);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int b044B044B044Bыы044B044B() {
        return 0;
    }

    private THMStatusCode b044B044Bы044Bы044B044B(String eventId, THMStatusCode result,
            @Nullable EndNotifier notifier) {
        int counter = TrustDefender.b0434дд0434д0434;
        int addend = TrustDefender.bдд04340434д0434;
        if ((counter + addend) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
            if ((addend + counter) * counter % bыыы044Bы044B044B() != bд0434д0434д0434) {
                TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                bд0434д0434д0434 = 52;
            }
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        if (notifier != null) {
            kkmmkk.bъъъ044Aъ044A.execute(new Runnable() {
                public static int b04360436ж0436жж = 2;
                public static int b0436жж0436жж;
                public static int bж0436ж0436жж = 1;
                public static int bжжж0436жж = 48;

                public static int b044Bыыыы044B044B() {
                    return 71;
                }

                public static int bы044Bыыы044B044B() {
                    return 1;
                }

                @Override
                public void run() {
                    try {
                        try {
                            notifier.complete(new Profile().new Result(eventId, result));
                        } catch (Throwable e) {
                            String tag = TrustDefender.bыы044Bыы044B044B();
                            StringBuilder builder = new StringBuilder();
                            int value = bжжж0436жж;
                            if ((bж0436ж0436жж + value) * value % b04360436ж0436жж != b0436жж0436жж) {
                                bжжж0436жж = 38;
                                b0436жж0436жж = b044Bыыыы044B044B();
                            }
                            Object prefix;
                            try {
                                prefix = gdddgd.class
                                        .getMethod(wjjjjj.bзз043704370437ззз("", '\u00e7', '\u00c4', '\u0001'),
                                                String.class, char.class, char.class)
                                        .invoke(null, "", '\u00ce', '\0');
                            } catch (InvocationTargetException e1) {
                                throw e1.getCause();
                            }
                            StringBuilder withPrefix = builder.append((String) prefix);
                            if ((bжжж0436жж + bы044Bыыы044B044B()) * bжжж0436жж % b04360436ж0436жж
                                    != b0436жж0436жж) {
                                bжжж0436жж = 61;
                                b0436жж0436жж = 0;
                            }
                            kkmkkk.e(tag, withPrefix.append(e.toString()).toString());
                        }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                }

                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
        }
        return result;
    }

    private ddgggg b044B044Bыы044B044B044B(@Nullable List<String> allowed, @Nullable List<String> denied) {
        try {
            String tag = TrustDefender.TAG;
            StringBuilder builder = new StringBuilder();
            Object allowedLabel;
            try {
                allowedLabel = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u0010', '\u0004'), String.class, char.class,
                                char.class)
                        .invoke(null, "", '2', '\u0004');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            kkmkkk.kkmkkk$mkmkkk.d(tag, builder.append((String) allowedLabel).append(allowed).toString());
            StringBuilder builder1 = new StringBuilder();
            Object deniedLabel;
            try {
                deniedLabel = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00fc', '\u0002'), String.class, char.class,
                                char.class)
                        .invoke(null, "", '\u00fc', '\u0002');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            kkmkkk.kkmkkk$mkmkkk.d(tag, builder1.append((String) deniedLabel).append(denied).toString());
            if (HAS_OKHTTP && HAS_OKIO) {
                mmmmkk request = new mmmmkk(allowed, denied);
                int counter = TrustDefender.b0434дд0434д0434;
                int addend = TrustDefender.bдд04340434д0434;
                int modulus = TrustDefender.b04340434д0434д0434;
                int check = (counter + addend) * counter % modulus;
                int target = TrustDefender.bд0434д0434д0434;
                if ((addend + counter) * counter % modulus != target) {
                    TrustDefender.b0434дд0434д0434 = 49;
                    TrustDefender.bд0434д0434д0434 = 7;
                }
                if (check != target) {
                    TrustDefender.b0434дд0434д0434 = 73;
                    TrustDefender.bд0434д0434д0434 = 21;
                }
                try {
                    request.init(b041104110411Б04110411, true, true);
                    return request;
                } catch (IllegalStateException e) {
                    String retryTag = TrustDefender.TAG;
                    Method retryMethod = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00a7', '\u0014', '\u0001'), String.class,
                                    char.class, char.class);
                    try {
                        Object retryMessage;
                        try {
                            retryMessage = retryMethod.invoke(null, "", '\u0010', '\u0004');
                        } catch (InvocationTargetException e1) {
                            throw e1.getCause();
                        }
                        kkmkkk.e(retryTag, (String) retryMessage);
                        request.init(b041104110411Б04110411, true, false);
                        return request;
                    } catch (RuntimeException e1) {
                        // the retry failed as well, log it below
                    }
                    Object failure;
                    try {
                        failure = gdddgd.class
                                .getMethod(wjjjjj.bз0437з04370437ззз("", '\u0004', '\0'), String.class, char.class,
                                        char.class, char.class)
                                .invoke(null, "", '\u00a7', '\u0014', '\u0001');
                    } catch (InvocationTargetException e1) {
                        throw e1.getCause();
                    }
                    kkmkkk.i(retryTag, (String) failure);
                    return null;
                }
            }
            return null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean b044Bы044Bыы044B044B(TrustDefender defender) {
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
            int forty = bы044Bы044Bы044B044B();
            int current = TrustDefender.b0434дд0434д0434;
            if ((bдд04340434д0434 + current) * current % b04340434д0434д0434 != bд0434д0434д0434) {
                TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                bд0434д0434д0434 = bы044Bы044Bы044B044B();
            }
            TrustDefender.b0434дд0434д0434 = forty;
            bд0434д0434д0434 = 4;
        }
        return defender.b0434д0434дд0434;
    }

    public static int b044Bыы044Bы044B044B() {
        return 1;
    }

    @Nonnull
    private static synchronized TrustDefender bы044B044Bы044B044B044B() {
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != b044B044B044Bыы044B044B()) {
            TrustDefender.b0434дд0434д0434 = 5;
            bд0434д0434д0434 = 15;
        }
        TrustDefender existing = TrustDefender.instance;
        if (existing != null) {
            return existing;
        }
        TrustDefender defender = new TrustDefender();
        if ((TrustDefender.b0434дд0434д0434 + b044Bыы044Bы044B044B()) * TrustDefender.b0434дд0434д0434
                % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = 65;
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        TrustDefender.instance = defender;
        return defender;
    }

    public static void bы044B044Bыы044B044B(TrustDefender defender, String eventId, String info, String token,
            String tnc, mkkkmm.mkkkmm$mmkkmm mode, boolean showPresent, StrongAuth.StrongAuthCallback callback,
            EndNotifier notifier, boolean alternate) {
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + counter) * counter % bыыы044Bы044B044B() != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = 95;
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
            int forty = bы044Bы044Bы044B044B();
            if (forty * (bдд04340434д0434 + forty) % b04340434д0434д0434 != 0) {
                TrustDefender.b0434дд0434д0434 = 36;
                bд0434д0434д0434 = bы044Bы044Bы044B044B();
            }
        }
        defender.bыы044B044Bы044B044B(eventId, info, token, tnc, mode, showPresent, callback, notifier, alternate);
    }

    public static int bы044Bы044Bы044B044B() {
        return 40;
    }

    private void bыы044B044Bы044B044B(@Nonnull String eventId, @Nullable String info, @Nullable String token,
            @Nullable String tnc, @Nonnull mkkkmm.mkkkmm$mmkkmm mode, boolean showPresent,
            @Nonnull StrongAuth.StrongAuthCallback callback, @Nullable EndNotifier notifier, boolean alternate) {
        try {
            THMStatusCode code = null;
            THMStatusCode result;
            try {
                if (!b04110411ББ04110411.bППП041FП041F()) {
                    String tag = TrustDefender.TAG;
                    Object message;
                    try {
                        message = gdddgd.class
                                .getMethod(wjjjjj.bзз043704370437ззз("", '\u0080', '7', '\0'), String.class,
                                        char.class, char.class)
                                .invoke(null, "", '\u00bd', '\u0001');
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    kkmkkk.i(tag, (String) message);
                    result = THMStatusCode.THM_Internal_Error;
                } else if (!b04110411ББ04110411.b041FППП041F041F(b041104110411Б04110411)) {
                    result = THMStatusCode.THM_Internal_Error;
                } else {
                    kkxkxx.kkxkxx$kkkxxx session = this.bББ0411Б04110411;
                    if (session == null) {
                        result = THMStatusCode.THM_Internal_Error;
                    } else {
                        System.currentTimeMillis();
                        kkmmkk timing = new kkmmkk();
                        int counter = TrustDefender.b0434дд0434д0434;
                        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
                            TrustDefender.b0434дд0434д0434 = 38;
                            bд0434д0434д0434 = 88;
                        }
                        mmkmmm scanContext = bГ04130413Г04130413Г(eventId, timing);
                        String requestId = scanContext.bЗ04170417З0417З;
                        ggdgdg.ggdgdg$dgdgdg scanData = getScanData(scanContext);
                        String sessionInfo;
                        if (info == null) {
                            sessionInfo = "";
                        } else {
                            sessionInfo = info;
                        }
                        byte[] payload = mkmmkm.b042F042F042FЯ042FЯЯ(scanContext.bЗЗ0417З0417З);
                        mkkkmm.mkkkmm$kkmkmm authResult;
                        if (token == null || tnc == null) {
                            authResult = mkkkmm.b042F042FЯ042FЯЯ042F(mkkkmm.mkkkmm$mkmkmm.MISSING_PARAMETER, null);
                        } else if (alternate) {
                            authResult = mkkkmm.b042FЯЯЯ042FЯ042F(session, mode, sessionInfo, token, tnc, payload,
                                    callback);
                        } else {
                            authResult = mkkkmm.bЯЯ042FЯ042FЯ042F(session, mode, sessionInfo, token, tnc, payload,
                                    callback);
                        }
                        kkkkxx params = new kkkkxx();
                        if (showPresent && authResult.b04480448ш04480448ш.bш0448044804480448ш != THMStatusCode.THM_OK) {
                            String tag = TrustDefender.TAG;
                            Object message;
                            try {
                                message = gdddgd.class
                                        .getMethod(wjjjjj.bзз043704370437ззз("", '\u00ca', '\u00dd', '\0'),
                                                String.class, char.class, char.class)
                                        .invoke(null, "", 'p', '\u0002');
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            kkmkkk.i(tag, (String) message);
                            result = authResult.b04480448ш04480448ш.bш0448044804480448ш;
                        } else {
                            if (!showPresent) {
                                Object key;
                                try {
                                    key = gdddgd.class
                                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00cc', '\u0003'),
                                                    String.class, char.class, char.class, char.class)
                                            .invoke(null, "", '\u0080', '7', '\0');
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                                params.put((String) key, authResult.b04480448ш04480448ш.b0448ш044804480448ш);
                            }
                            if (authResult.bшш044804480448ш != null) {
                                Object sessionKey;
                                if (!alternate) {
                                    try {
                                        sessionKey = gdddgd.class
                                                .getMethod(wjjjjj.bз0437з04370437ззз("", 's', '\u0001'),
                                                        String.class, char.class, char.class, char.class)
                                                .invoke(null, "", '\u0094', '\u00ac', '\u0002');
                                    } catch (InvocationTargetException e) {
                                        throw e.getCause();
                                    }
                                } else {
                                    try {
                                        sessionKey = gdddgd.class
                                                .getMethod(wjjjjj.bз0437з04370437ззз("", '\u0081', '\u0001'),
                                                        String.class, char.class, char.class)
                                                .invoke(null, "", 'y', '\0');
                                    } catch (InvocationTargetException e) {
                                        throw e.getCause();
                                    }
                                }
                                params.bЭ042DЭЭЭЭ((String) sessionKey, authResult.bшш044804480448ш,
                                        authResult.bшш044804480448ш.length() + 1);
                                String tag = TrustDefender.TAG;
                                StringBuilder builder = new StringBuilder();
                                Object prefix;
                                try {
                                    prefix = gdddgd.class
                                            .getMethod(wjjjjj.bз0437з04370437ззз("", ':', '\u0003'), String.class,
                                                    char.class, char.class)
                                            .invoke(null, "", '\u00cc', '\u0003');
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                                kkmkkk.i(tag, builder.append((String) prefix)
                                        .append(authResult.bшш044804480448ш).toString());
                            }
                            dddgdg.dddgdg$ddgddg locationManager = this.m_TDLocationManager;
                            String scanSource = b042704270427ЧЧЧ.bхх04450445хх;
                            int current = TrustDefender.b0434дд0434д0434;
                            if ((bдд04340434д0434 + current) * current % b04340434д0434д0434 != bд0434д0434д0434) {
                                TrustDefender.b0434дд0434д0434 = 97;
                                bд0434д0434д0434 = bы044Bы044Bы044B044B();
                            }
                            kkkkxx collected = scanData.bГ0413ГГГГГ(scanContext, scanSource, eventId,
                                    locationManager == null ? null : locationManager.getLocation(), params);
                            code = b0413Г0413Г04130413Г(requestId, collected, timing);
                            timing.bЙ0419Й041904190419();
                            if (code == THMStatusCode.THM_OK) {
                                code = authResult.b04480448ш04480448ш.bш0448044804480448ш;
                            }
                            String tag = TrustDefender.TAG;
                            Object message;
                            try {
                                message = gdddgd.class
                                        .getMethod(wjjjjj.bзз043704370437ззз("", 'e', ',', '\u0003'), String.class,
                                                char.class, char.class)
                                        .invoke(null, "", '\u0081', '\u0001');
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            kkmkkk.i(tag, (String) message);
                            result = code;
                        }
                    }
                }
            } catch (dddgdg.dddgdg$dddddg e) {
                result = e.b0427ЧЧ0427Ч0427;
            } catch (InterruptedException e) {
                try {
                    String tag = TrustDefender.TAG;
                    Object message;
                    try {
                        message = gdddgd.class
                                .getMethod(wjjjjj.bз0437з04370437ззз("", 'y', '\0'), String.class, char.class,
                                        char.class)
                                .invoke(null, "", 's', '\u0001');
                    } catch (InvocationTargetException e1) {
                        throw e1.getCause();
                    }
                    kkmkkk.i(tag, (String) message, e);
                } catch (Throwable t) {
                    b044B044Bы044Bы044B044B(eventId, code, notifier);
                    throw t;
                }
                result = THMStatusCode.THM_StrongAuth_Cancelled;
                int counter = TrustDefender.b0434дд0434д0434;
                if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
                    TrustDefender.b0434дд0434д0434 = 41;
                    bд0434д0434д0434 = bы044Bы044Bы044B044B();
                }
            } catch (IllegalArgumentException e) {
                result = THMStatusCode.THM_StrongAuth_Unsupported;
            } catch (Throwable e) {
                try {
                    String tag = TrustDefender.TAG;
                    Object message;
                    try {
                        message = gdddgd.class
                                .getMethod(wjjjjj.bзз043704370437ззз("", '\u0094', '\u00ac', '\u0002'), String.class,
                                        char.class, char.class, char.class)
                                .invoke(null, "", '\u00ca', '\u00dd', '\0');
                    } catch (InvocationTargetException e1) {
                        throw e1.getCause();
                    }
                    kkmkkk.i(tag, (String) message, e);
                } catch (Throwable t) {
                    b044B044Bы044Bы044B044B(eventId, code, notifier);
                    throw t;
                }
                result = THMStatusCode.THM_StrongAuth_Failed;
            }
            b044B044Bы044Bы044B044B(eventId, result, notifier);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static String bыы044Bыы044B044B() {
        int forty = bы044Bы044Bы044B044B();
        int addend = TrustDefender.bдд04340434д0434;
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (counter + addend) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = 71;
        }
        if ((forty + addend) * bы044Bы044Bы044B044B() % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        return TAG;
    }

    public static int bыыы044Bы044B044B() {
        return 2;
    }

    private String bыыыы044B044B044B(@Nonnull String eventId, @Nullable String info, @Nonnull String token,
            @Nonnull String tnc, @Nonnull String modeName, boolean showPresent,
            @Nonnull StrongAuth.StrongAuthCallback callback, @Nullable EndNotifier notifier, boolean alternate) {
        try {
            String checkedId = mkmmkm.b042FЯ042F042F042FЯЯ(eventId);
            if (!checkedId.equals(eventId)) {
                String tag = TrustDefender.TAG;
                Object message;
                try {
                    message = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", 'p', '\u0002'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u000f', '<', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                kkmkkk.i(tag, (String) message, eventId);
                b044B044Bы044Bы044B044B(eventId, THMStatusCode.THM_StrongAuth_Failed, notifier);
                int counter = TrustDefender.b0434дд0434д0434;
                int sum = bдд04340434д0434 + counter;
                int forty = bы044Bы044Bы044B044B();
                int product = forty * (b044Bыы044Bы044B044B() + forty);
                int modulus = TrustDefender.b04340434д0434д0434;
                if (product % modulus != 0) {
                    TrustDefender.b0434дд0434д0434 = 30;
                    bд0434д0434д0434 = 39;
                }
                if (sum * counter % modulus != bд0434д0434д0434) {
                    TrustDefender.b0434дд0434д0434 = 89;
                    bд0434д0434д0434 = 33;
                }
                return eventId;
            }
            mkkkmm.mkkkmm$mmkkmm mode = mkkkmm.mkkkmm$mmkkmm.b042F042FЯ042F042F042FЯ(modeName);
            Thread thread = new Thread(new Runnable() {
                public static int b04360436жжжж = 2;
                public static int bж0436жжжж = 1;

                public static int bыыыыы044B044B() {
                    return 59;
                }

                @Override
                public void run() {
                    TrustDefender.bы044B044Bыы044B044B(TrustDefender.this, checkedId, info, token, tnc, mode,
                            showPresent, callback, notifier, alternate);
                    try {
                        throw null;
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            Method start = Thread.class.getMethod(wjjjjj.bз0437з04370437ззз("", '\u00bd', '\u0001'));
            try {
                start.invoke(thread, new Object[0]);
                return checkedId;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nonnull
    public static TrustDefender getInstance() {
        TrustDefender current = TrustDefender.instance;
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        if (current != null) {
            return current;
        }
        return bы044B044Bы044B044B044B();
    }

    public void b044B044B044Bы044B044B044B() {
        try {
            b0434д0434дд0434 = false;
            String tag = TrustDefender.TAG;
            StringBuilder builder = new StringBuilder();
            Object prefix;
            try {
                prefix = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '!', '\u0001'), String.class, char.class, char.class)
                        .invoke(null, "", '\u00e3', '\u0003');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            StringBuilder withDelay = builder.append((String) prefix).append(pendingDelay);
            Object suffix;
            try {
                suffix = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00de', '\0'), String.class, char.class,
                                char.class)
                        .invoke(null, "", '!', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            kkmkkk.i(tag, withDelay.append((String) suffix).toString());
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
            this.timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (TrustDefender.this) {
                        if (!TrustDefender.b044Bы044Bыы044B044B(TrustDefender.this)) {
                            TrustDefender.this.b0427ЧЧЧЧЧ = false;
                        }
                    }
                }
            };
            this.timer.schedule(task, pendingDelay);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nullable
    public String b044Bы044B044Bы044B044B(@Nonnull String message, @Nonnull String sA, @Nullable String sB,
            @Nullable String sC, @Nonnull StrongAuth.StrongAuthPromptCallback promptCallback,
            @Nullable EndNotifier notifier) {
        try {
            int counter = TrustDefender.b0434дд0434д0434;
            if (counter * (bдд04340434д0434 + counter) % bыыы044Bы044B044B() != 0) {
                int forty = bы044Bы044Bы044B044B();
                TrustDefender.b0434дд0434д0434 = forty;
                bд0434д0434д0434 = 72;
                if ((bдд04340434д0434 + forty) * forty % b04340434д0434д0434 != 72) {
                    TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                    bд0434д0434д0434 = 77;
                }
            }
            String eventId = mkmmkm.b042F042FЯ042F042FЯЯ();
            Thread thread = new Thread(new Runnable() {
                public static int b04360436жж0436ж = 29;
                public static int b0436ж0436ж0436ж = 1;
                public static int bж04360436ж0436ж = 2;
                public static int bжж0436ж0436ж;

                public static int b044B044Bыыы044B044B() {
                    return 93;
                }

                @Override
                public void run() {
                    TrustDefender defender = TrustDefender.this;
                    String id = eventId;
                    int value = b04360436жж0436ж;
                    if ((b0436ж0436ж0436ж + value) * value % bж04360436ж0436ж != bжж0436ж0436ж) {
                        int next = b044B044Bыыы044B044B();
                        b04360436жж0436ж = next;
                        bжж0436ж0436ж = 51;
                        if ((b0436ж0436ж0436ж + next) * next % bж04360436ж0436ж != 51) {
                            b04360436жж0436ж = 81;
                            bжж0436ж0436ж = b044B044Bыыы044B044B();
                        }
                    }
                    TrustDefender.bы044B044Bыы044B044B(defender, id, sB, sC, message,
                            mkkkmm.mkkkmm$mmkkmm.THM_USER_PRESENCE, true, promptCallback, notifier, true);
                }
            });
            Method start = Thread.class.getMethod(wjjjjj.bз0437з04370437ззз("", '?', '\0'));
            try {
                start.invoke(thread, new Object[0]);
                return eventId;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public xxxkkk b044Bы044Bы044B044B044B(kkxkxx.kkxkxx$kkkxxx session) {
        int forty = bы044Bы044Bы044B044B();
        if (forty * (bдд04340434д0434 + forty) % bыыы044Bы044B044B() != 0) {
            TrustDefender.b0434дд0434д0434 = 13;
            bд0434д0434д0434 = 64;
        }
        mmmkkm.bннн043Dн043D();
        boolean enabled = (bЧ04270427ЧЧЧ.get() & 0x26L) != 0L;
        xxxkkk result = null;
        if (xxxxkk.xxxxkk$xxkkkx.bеееее0435() && enabled) {
            try {
                result = new kkkxkk(session, bЧ04270427ЧЧЧ.get());
            } catch (InterruptedException | RuntimeException e) {
                result = null;
            }
            if (result != null) {
                int counter = TrustDefender.b0434дд0434д0434;
                if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
                    TrustDefender.b0434дд0434д0434 = 89;
                    bд0434д0434д0434 = bы044Bы044Bы044B044B();
                }
            }
        }
        if (result == null) {
            result = new xxxkkk();
            result.bг04330433гг0433 = xkxxxx.bГГ04130413Г0413(session);
        }
        return result;
    }

    public void b044Bыы044B044B044B044B() {
        b04110411ББ04110411.b041FППП041F041F(b041104110411Б04110411);
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        b04130413ГГ04130413Г();
        int current = TrustDefender.b0434дд0434д0434;
        if (current * (bдд04340434д0434 + current) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = 97;
            bд0434д0434д0434 = 46;
        }
        b04110411ББ04110411.b041F041FП041FП041F();
        instance = null;
    }

    @Override
    public void b044Bыыы044B044B044B(kkxkxx.kkxkxx$kkkxxx session) {
        int delay = this.pendingDelay;
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + counter) * counter % bыыы044Bы044B044B() != b044B044B044Bыы044B044B()) {
            int current = TrustDefender.b0434дд0434д0434;
            if (current * (bдд04340434д0434 + current) % b04340434д0434д0434 != 0) {
                TrustDefender.b0434дд0434д0434 = 71;
                bд0434д0434д0434 = bы044Bы044Bы044B044B();
            }
            TrustDefender.b0434дд0434д0434 = 75;
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        if (delay > 0) {
            kmkmmm.bЯ042FЯЯЯ042F042F(this, session);
        }
    }

    @Override
    public boolean bы044B044B044Bы044B044B(int delay, boolean background, dddgdg.dddgdg$dgdddg event) {
        try {
            if (event == dddgdg.dddgdg$dgdddg.init) {
                if (b0434дддд0434) {
                    return false;
                }
                delay = initDelay;
                int counter = TrustDefender.b0434дд0434д0434;
                if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
                    TrustDefender.b0434дд0434д0434 = 48;
                    bд0434д0434д0434 = 85;
                }
            } else if (event == dddgdg.dddgdg$dgdddg.doProfileRequest) {
                mmkmkk.b0419ЙЙ0419Й0419(bББ0411Б04110411.b041B041BЛ041BЛЛ);
                if (bдд0434дд0434) {
                    return false;
                }
                delay = interval;
            }
            String tag = TrustDefender.TAG;
            StringBuilder builder = new StringBuilder();
            Object prefix;
            try {
                prefix = gdddgd.class
                        .getMethod(wjjjjj.bзз043704370437ззз("", '\u00c0', 'j', '\u0002'), String.class, char.class,
                                char.class, char.class)
                        .invoke(null, "", '\u00c0', 'j', '\u0002');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            StringBuilder withEvent = builder.append((String) prefix).append(event);
            Object suffix;
            try {
                suffix = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00e8', '\0'), String.class, char.class,
                                char.class, char.class)
                        .invoke(null, "", '\u00e4', '2', '\0');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            kkmkkk.i(tag, withEvent.append((String) suffix).toString());
            if (background && !b04110411ББ04110411.bП041F041FПП041F()
                    || !background && !b04110411ББ04110411.bППП041FП041F()) {
                StringBuilder errorBuilder = new StringBuilder();
                Object errorPrefix;
                try {
                    errorPrefix = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00e4', '2', '\0'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", '&', 'l', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                StringBuilder errorWithEvent = errorBuilder.append((String) errorPrefix).append(event);
                Object errorSuffix;
                try {
                    errorSuffix = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '&', 'l', '\u0003'), String.class, char.class,
                                    char.class)
                            .invoke(null, "", '\u00e8', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                kkmkkk.e(tag, errorWithEvent.append((String) errorSuffix).toString());
                return false;
            }
            long flags;
            boolean forced;
            int extra;
            if (event != dddgdg.dddgdg$dgdddg.doProfileRequest && event != dddgdg.dddgdg$dgdddg.init) {
                flags = bЧ04270427ЧЧЧ.get();
                forced = false;
                extra = 0;
            } else {
                flags = bЧ04270427ЧЧЧ.get() & 0x4000L;
                int divisor = 5;
                try {
                    while (true) {
                        divisor /= 0;
                    }
                } catch (Exception e) {
                    TrustDefender.b0434дд0434д0434 = 19;
                    extra = event == dddgdg.dddgdg$dgdddg.init ? initTimeout : timeout;
                    forced = true;
                }
            }
            if ((0x7000L & flags) != 0L) {
                if (!b04110411ББ04110411.bПППП041F041F(forced)) {
                    String warnTag = TrustDefender.TAG;
                    Object warning;
                    try {
                        warning = gdddgd.class
                                .getMethod(wjjjjj.bз0437з04370437ззз("", 'f', '\0'), String.class, char.class,
                                        char.class)
                                .invoke(null, "", 'f', '\0');
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    kkmkkk.w(warnTag, (String) warning);
                    return false;
                }
                long scanFlags = flags;
                boolean forcedScan = forced;
                int scanExtra = extra;
                int scanDelay = delay;
                Thread thread = new Thread(new Runnable() {
                    public static int b04340434дд04340434 = 1;
                    public static int bдд0434д04340434 = 2;

                    public static int b044B044B044B044B044Bы044B() {
                        return 1;
                    }

                    public static int bы044B044B044B044Bы044B() {
                        return 62;
                    }

                    @Override
                    public void run() {
                        try {
                            try {
                                long mask = scanFlags;
                                int scanOptions;
                                if ((0x3000L & mask) != 0L) {
                                    scanOptions = 2;
                                } else {
                                    scanOptions = 0;
                                }
                                if ((mask & 0x4000L) != 0L || (mask & 0x2000L) != 0L) {
                                    scanOptions |= 1;
                                }
                                if ((mask & 0x80000L) != 0L) {
                                    scanOptions |= 0x20;
                                }
                                if (!forcedScan) {
                                    scanOptions |= 0x10;
                                }
                                kmmkkk.b041D041DНН041D041D()
                                        .bННН041DН041D(TrustDefender.this.bББ0411Б04110411, scanOptions, scanExtra,
                                                scanDelay);
                            } catch (InterruptedException e) {
                                String interruptTag = TrustDefender.bыы044Bыы044B044B();
                                StringBuilder interruptBuilder = new StringBuilder();
                                Object interruptPrefix;
                                try {
                                    interruptPrefix = gdddgd.class
                                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u001e', '\u00aa', '\u0002'),
                                                    String.class, char.class, char.class)
                                            .invoke(null, "", '\u008d', '\u0002');
                                } catch (InvocationTargetException e1) {
                                    throw e1.getCause();
                                }
                                StringBuilder interruptWithEvent = interruptBuilder.append((String) interruptPrefix)
                                        .append(event);
                                Object interruptSuffix;
                                try {
                                    interruptSuffix = gdddgd.class
                                            .getMethod(wjjjjj.bз0437з04370437ззз("", 'U', '\u0005'), String.class,
                                                    char.class, char.class, char.class)
                                            .invoke(null, "", 'a', '`', '\u0001');
                                } catch (InvocationTargetException e1) {
                                    throw e1.getCause();
                                }
                                kkmkkk.i(interruptTag, interruptWithEvent.append((String) interruptSuffix).toString());
                                TrustDefender.this.b04110411ББ04110411.bПП041FПП041F();
                                return;
                            } catch (Throwable e) {
                                String warnTag = TrustDefender.bыы044Bыы044B044B();
                                StringBuilder warnBuilder = new StringBuilder();
                                Method warnMethod = gdddgd.class
                                        .getMethod(wjjjjj.bз0437з04370437ззз("", ']', '\0'), String.class, char.class,
                                                char.class, char.class);
                                try {
                                    Object warning;
                                    try {
                                        warning = warnMethod.invoke(null, "", 'z', '\u0098', '\u0001');
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getCause();
                                    }
                                    kkmkkk.w(warnTag, warnBuilder.append((String) warning).append(e.toString())
                                            .toString());
                                } catch (Throwable logFailure) {
                                    String fallbackTag = TrustDefender.bыы044Bыы044B044B();
                                    StringBuilder fallbackBuilder = new StringBuilder();
                                    Object fallbackPrefix;
                                    try {
                                        fallbackPrefix = gdddgd.class
                                                .getMethod(wjjjjj.bзз043704370437ззз("", '\u00dd', '\u00f2', '\u0002'),
                                                        String.class, char.class, char.class, char.class)
                                                .invoke(null, new Object[0]);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getCause();
                                    }
                                    StringBuilder fallbackWithEvent = fallbackBuilder.append((String) fallbackPrefix)
                                            .append(event);
                                    Object fallbackSuffix;
                                    try {
                                        fallbackSuffix = gdddgd.class
                                                .getMethod(wjjjjj.bзз043704370437ззз("", '\u001a', '\u0096', '\u0001'),
                                                        String.class, char.class, char.class)
                                                .invoke(null, "", 'U', '\u0005');
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getCause();
                                    }
                                    kkmkkk.i(fallbackTag, fallbackWithEvent.append((String) fallbackSuffix).toString());
                                    TrustDefender.this.b04110411ББ04110411.bПП041FПП041F();
                                    throw logFailure;
                                }
                                String failTag = TrustDefender.bыы044Bыы044B044B();
                                StringBuilder failBuilder = new StringBuilder();
                                Object failPrefix;
                                try {
                                    failPrefix = gdddgd.class
                                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00e8', '\u00a5', '\0'),
                                                    String.class, char.class, char.class, char.class)
                                            .invoke(null, "", '\u001e', '\u00aa', '\u0002');
                                } catch (InvocationTargetException e1) {
                                    throw e1.getCause();
                                }
                                StringBuilder failWithPrefix = failBuilder.append((String) failPrefix);
                                int value = b04340434дд04340434;
                                if (value * (b044B044B044B044B044Bы044B() + value) % bдд0434д04340434 != 0) {
                                    b04340434дд04340434 = bы044B044B044B044Bы044B();
                                    bдд0434д04340434 = 58;
                                }
                                StringBuilder failWithEvent = failWithPrefix.append(event);
                                Object failSuffix;
                                try {
                                    failSuffix = gdddgd.class
                                            .getMethod(wjjjjj.bзз043704370437ззз("", 'z', '\u0098', '\u0001'),
                                                    String.class, char.class, char.class, char.class)
                                            .invoke(null, "", '\u00dd', '\u00f2', '\u0002');
                                } catch (InvocationTargetException e1) {
                                    throw e1.getCause();
                                }
                                kkmkkk.i(failTag, failWithEvent.append((String) failSuffix).toString());
                                TrustDefender.this.b04110411ББ04110411.bПП041FПП041F();
                                return;
                            }
                            String doneTag = TrustDefender.bыы044Bыы044B044B();
                            StringBuilder doneBuilder = new StringBuilder();
                            int value = b04340434дд04340434;
                            if (value * (b044B044B044B044B044Bы044B() + value) % bдд0434д04340434 != 0) {
                                b04340434дд04340434 = 90;
                                bдд0434д04340434 = bы044B044B044B044Bы044B();
                            }
                            Object donePrefix;
                            try {
                                donePrefix = gdddgd.class
                                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00ce', '\0'), String.class,
                                                char.class, char.class, char.class)
                                        .invoke(null, "", '\u00a9', '\u0093', '\u0001');
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            StringBuilder doneWithEvent = doneBuilder.append((String) donePrefix).append(event);
                            Object doneSuffix;
                            try {
                                doneSuffix = gdddgd.class
                                        .getMethod(wjjjjj.bзз043704370437ззз("", 'a', '`', '\u0001'), String.class,
                                                char.class, char.class)
                                        .invoke(null, "", '\u0094', '\u0001');
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            kkmkkk.i(doneTag, doneWithEvent.append((String) doneSuffix).toString());
                            TrustDefender.this.b04110411ББ04110411.bПП041FПП041F();
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    }

                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
                Method start = Thread.class.getMethod(wjjjjj.bз0437з04370437ззз("", '2', '\u0004'));
                try {
                    start.invoke(thread, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public ddgggg bы044Bыы044B044B044B(Config config) {
        if (config.bе04350435043504350435()) {
            return b044B044Bыы044B044B044B(config.b0435ее0435е0435(), config.b0435е0435043504350435());
        }
        List<String> allowed = config.b0435ее0435е0435();
        List<String> denied = config.b0435е0435043504350435();
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = 84;
            bд0434д0434д0434 = 19;
        }
        ddgggg handle = b0413ГГ041304130413Г(allowed, denied);
        int current = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + current) * current % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = 7;
            bд0434д0434д0434 = 33;
        }
        return handle;
    }

    @Override
    public void bыы044Bы044B044B044B(@Nonnull Config config) {
        try {
            if (HAS_OKHTTP && HAS_OKIO || !config.bе04350435043504350435()) {
                int timeout = config.b043504350435е04350435();
                Object timeoutName;
                try {
                    timeoutName = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00ce', '\u0003'), String.class, char.class,
                                    char.class)
                            .invoke(null, "", '\u0018', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                this.timeout = b04130413ГГГГ0413(timeout, 0, (String) timeoutName);
                int interval = config.bеее043504350435();
                int counter = TrustDefender.b0434дд0434д0434;
                if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
                    TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                    bд0434д0434д0434 = bы044Bы044Bы044B044B();
                }
                if ((bы044Bы044Bы044B044B() + bдд04340434д0434) * bы044Bы044Bы044B044B()
                        % b04340434д0434д0434 != bд0434д0434д0434) {
                    TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                    bд0434д0434д0434 = bы044Bы044Bы044B044B();
                }
                Object intervalName;
                try {
                    intervalName = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u0096', '\u00a8', '\u0003'), String.class,
                                    char.class, char.class)
                            .invoke(null, "", '\t', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                this.interval = b04130413ГГГГ0413(interval, 0, (String) intervalName);
                int initDelay = config.bе0435ее04350435();
                Object initDelayName;
                try {
                    initDelayName = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00a0', '\u0091', '\0'), String.class,
                                    char.class, char.class, char.class)
                            .invoke(null, "", 'i', 'h', '\u0002');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                this.initDelay = b04130413ГГГГ0413(initDelay, 0, (String) initDelayName);
                bБ0411Б041104110411 = config.b0428ШШШШШ();
                int initTimeout = config.b0435еее04350435();
                Object initTimeoutName;
                try {
                    initTimeoutName = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\t', '\u0003'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u0005', 'H', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                this.initTimeout = b04130413ГГГГ0413(initTimeout, 0, (String) initTimeoutName);
                bдд0434дд0434 = config.bе043504350435е0435();
                b0434дддд0434 = config.bее04350435е0435();
                b0434д0434дд0434 = true;
                int pendingDelay = config.bее0435043504350435();
                int defaultPendingDelay = Config.bввв043204320432;
                Object pendingDelayName;
                try {
                    pendingDelayName = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '0', '\u0005'), String.class, char.class,
                                    char.class)
                            .invoke(null, "", '\u00b3', '\u0004');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                this.pendingDelay = b04130413ГГГГ0413(pendingDelay, defaultPendingDelay, (String) pendingDelayName);
                Timer timer = this.timer;
                if (timer != null) {
                    timer.cancel();
                }
                long firstLimit = config.bее0435е04350435();
                Object firstLimitName;
                try {
                    firstLimitName = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u0018', '\0'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u00fe', 'K', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                dddgdg.bГГ0413ГГГ0413(firstLimit, 0L, (String) firstLimitName);
                long secondLimit = config.bееее04350435();
                Object secondLimitName;
                try {
                    secondLimitName = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00b3', '\u0004'), String.class, char.class,
                                    char.class)
                            .invoke(null, "", '0', '\u0005');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                dddgdg.bГГ0413ГГГ0413(secondLimit, 0L, (String) secondLimitName);
                int thirdLimit = config.b04350435ее04350435();
                Object thirdLimitName;
                try {
                    thirdLimitName = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00fe', 'K', '\u0003'), String.class,
                                    char.class, char.class, char.class)
                            .invoke(null, "", '\u0096', '\u00a8', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                dddgdg.b04130413ГГГГ0413(thirdLimit, 2, (String) thirdLimitName);
                if ((config.b0435е0435е04350435() & 0xe00000000L) != 0L) {
                    dgdggd.bГ04130413ГГ04130413(config.b04350435е0435е0435(),
                            config.b0435е0435е04350435() & 0xe00000000L);
                }
                return;
            }
            String tag = TrustDefender.TAG;
            Object error;
            try {
                error = gdddgd.class
                        .getMethod(wjjjjj.bзз043704370437ззз("", 'i', 'h', '\u0002'), String.class, char.class,
                                char.class)
                        .invoke(null, "", '\u00ce', '\u0003');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            kkmkkk.e(tag, (String) error);
            Object exceptionMessage;
            try {
                exceptionMessage = gdddgd.class
                        .getMethod(wjjjjj.bзз043704370437ззз("", '\u0005', 'H', '\u0003'), String.class, char.class,
                                char.class, char.class)
                        .invoke(null, "", '\u00a0', '\u0091', '\0');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            throw new IllegalStateException((String) exceptionMessage);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void bыыы044B044B044B044B() {
        try {
            synchronized (this) {
                b0434д0434дд0434 = true;
                b0427ЧЧЧЧЧ = true;
                Timer timer = this.timer;
                if (timer != null) {
                    timer.cancel();
                }
                String tag = TrustDefender.TAG;
                Object message;
                try {
                    message = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00e3', '\u0003'), String.class, char.class,
                                    char.class)
                            .invoke(null, "", '\u0004', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                kkmkkk.i(tag, (String) message);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean doPackageScan() {
        int counter = TrustDefender.b0434дд0434д0434;
        int addend = TrustDefender.bдд04340434д0434;
        if ((counter + addend) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
            if (counter * (addend + counter) % bыыы044Bы044B044B() != 0) {
                TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                bд0434д0434д0434 = 80;
            }
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        return super.doPackageScan();
    }

    @Override
    public boolean doPackageScan(int timeout, @Nonnull TimeUnit unit) {
        boolean scanned = super.doPackageScan(timeout, unit);
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = 33;
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        int current = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + current) * current % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = 4;
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        return scanned;
    }

    @Override
    public Profile.Handle doProfileRequest(@Nonnull EndNotifier notifier) {
        int forty = bы044Bы044Bы044B044B();
        if (forty * (bдд04340434д0434 + forty) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bдд04340434д0434 + counter) * counter % b04340434д0434д0434 != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        return super.doProfileRequest(notifier);
    }

    @Override
    public Profile.Handle doProfileRequest(@Nonnull ProfilingOptions options, @Nonnull EndNotifier notifier) {
        Profile.Handle handle = super.doProfileRequest(options, notifier);
        int counter = TrustDefender.b0434дд0434д0434;
        int addend = TrustDefender.bдд04340434д0434;
        int modulus = TrustDefender.b04340434д0434д0434;
        int check = (counter + addend) * counter % modulus;
        int target = TrustDefender.bд0434д0434д0434;
        if (check != target) {
            if ((addend + counter) * counter % modulus != target) {
                TrustDefender.b0434дд0434д0434 = 12;
                TrustDefender.bд0434д0434д0434 = 37;
            }
            TrustDefender.b0434дд0434д0434 = 83;
            TrustDefender.bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        return handle;
    }

    @Override
    public Profile.Handle doProfileRequest(@Nonnull String sessionId, @Nonnull EndNotifier notifier) {
        int counter = TrustDefender.b0434дд0434д0434;
        if ((bы044Bы044Bы044B044B() + bдд04340434д0434) * bы044Bы044Bы044B044B() % bыыы044Bы044B044B()
                != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = 38;
        }
        if ((counter + b044Bыы044Bы044B044B()) * TrustDefender.b0434дд0434д0434
                % bыыы044Bы044B044B() != bд0434д0434д0434) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = 58;
        }
        return super.doProfileRequest(sessionId, notifier);
    }

    @Override
    public void init(Context context, String orgId) {
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = bы044Bы044Bы044B044B();
        }
        init(new Config().setContext(context).setOrgId(orgId));
    }

    @Override
    public void init(@Nonnull Config config) throws IllegalArgumentException, IllegalStateException {
        int counter = TrustDefender.b0434дд0434д0434;
        if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
            TrustDefender.b0434дд0434д0434 = 18;
            bд0434д0434д0434 = 96;
            int forty = bы044Bы044Bы044B044B();
            if (forty * (bдд04340434д0434 + forty) % b04340434д0434д0434 != 0) {
                TrustDefender.b0434дд0434д0434 = 28;
                bд0434д0434д0434 = bы044Bы044Bы044B044B();
            }
        }
        super.init(config);
    }

    @Override
    public void pauseLocationServices(boolean pause) {
        int forty = bы044Bы044Bы044B044B();
        if (forty * (bдд04340434д0434 + forty) % b04340434д0434д0434 != 0) {
            b0434дд0434д0434 = bы044Bы044Bы044B044B();
            bд0434д0434д0434 = 16;
        }
        super.pauseLocationServices(pause);
    }

    @Override
    public String processStrongAuthMessage(@Nonnull StrongAuth.StrongAuthConfiguration configuration,
            @Nonnull StrongAuth.StrongAuthCallback callback, @Nullable EndNotifier notifier) {
        try {
            String eventId = configuration.b0449щщщ04490449;
            String authMethod = configuration.bщщщщ04490449;
            String modeName = configuration.b0449щ0449щ04490449;
            String info = configuration.bщщ0449щ04490449;
            String token = configuration.b04490449щщ04490449;
            String tnc = configuration.bщ0449щщ04490449;
            if (!mkmmkm.bЯ042FЯ042F042FЯЯ(authMethod) && !mkmmkm.bЯ042FЯ042F042FЯЯ(modeName)
                    && !mkmmkm.bЯ042FЯ042F042FЯЯ(tnc)
                    && !mkmmkm.bЯ042FЯ042F042FЯЯ(token)
                    && !mkmmkm.bЯ042FЯ042F042FЯЯ(eventId)) {
                int counter = TrustDefender.b0434дд0434д0434;
                if (counter * (bдд04340434д0434 + counter) % bыыы044Bы044B044B() != 0) {
                    TrustDefender.b0434дд0434д0434 = 15;
                    bд0434д0434д0434 = 42;
                }
                Object firstMethod;
                try {
                    firstMethod = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00f5', '\u0001'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", 'e', ',', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                boolean alternate;
                if (((String) firstMethod).equals(authMethod)) {
                    alternate = true;
                } else {
                    Object secondMethod;
                    try {
                        secondMethod = gdddgd.class
                                .getMethod(wjjjjj.bзз043704370437ззз("", '\u00a5', '\u00cc', '\u0002'), String.class,
                                        char.class, char.class)
                                .invoke(null, "", ':', '\u0003');
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (!((String) secondMethod).equals(authMethod)) {
                        String tag = TrustDefender.TAG;
                        Object message;
                        try {
                            message = gdddgd.class
                                    .getMethod(wjjjjj.bзз043704370437ззз("", ':', 'X', '\u0003'), String.class,
                                            char.class, char.class)
                                    .invoke(null, "", '?', '\0');
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        kkmkkk.i(tag, (String) message);
                        b044B044Bы044Bы044B044B(eventId, THMStatusCode.THM_StrongAuth_Failed, notifier);
                        return eventId;
                    }
                    int current = TrustDefender.b0434дд0434д0434;
                    if ((bдд04340434д0434 + current) * current % b04340434д0434д0434 != bд0434д0434д0434) {
                        TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                        bд0434д0434д0434 = bы044Bы044Bы044B044B();
                    }
                    alternate = false;
                }
                return bыыыы044B044B044B(eventId, info, token, tnc, modeName, false, callback, notifier, alternate);
            }
            b044B044Bы044Bы044B044B(eventId, THMStatusCode.THM_StrongAuth_Failed, notifier);
            return eventId;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String processStrongAuthMessage(@Nonnull Object message, @Nonnull StrongAuth.StrongAuthCallback callback,
            @Nullable EndNotifier notifier) {
        try {
            if (message instanceof Bundle) {
                Bundle bundle = (Bundle) message;
                StrongAuth.StrongAuthConfiguration configuration = new StrongAuth.StrongAuthConfiguration();
                Object methodKey;
                try {
                    methodKey = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u0093', 'w', '\u0002'), String.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u00f5', '\u0001');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                configuration.setAuthMethod(bundle.getString((String) methodKey));
                Object actionKey;
                try {
                    actionKey = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00a5', 'k', '\0'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", ':', 'X', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                configuration.setAuthAction(bundle.getString((String) actionKey));
                Object contextKey;
                try {
                    contextKey = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", 'Q', '\u0003', '\u0002'), String.class,
                                    char.class, char.class, char.class)
                            .invoke(null, "", '\u00a5', '\u00cc', '\u0002');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                configuration.setAuthContext(bundle.getString((String) contextKey));
                Object sessionKey;
                try {
                    sessionKey = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00a4', '\u0001'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u00a5', 'k', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                configuration.setAuthSession(bundle.getString((String) sessionKey));
                Object promptKey;
                try {
                    promptKey = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", '\u00c1', '\u0084', '\u0003'), String.class,
                                    char.class, char.class, char.class)
                            .invoke(null, "", 'W', '\u00df', '\u0002');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                configuration.setAuthPrompt(bundle.getString((String) promptKey));
                Object titleKey;
                try {
                    titleKey = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", 'P', '\u00af', '\u0003'), String.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u00a4', '\u0001');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                configuration.setAuthTitle(bundle.getString((String) titleKey));
                return processStrongAuthMessage(configuration, callback, notifier);
            }
            Class messageClass = message.getClass();
            Object getterName;
            try {
                getterName = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u001f', '\u0003'), String.class, char.class,
                                char.class, char.class)
                        .invoke(null, "", '\u00c1', '\u0084', '\u0003');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            Method getter = dggdgd.bГ0413Г0413041304130413(messageClass, (String) getterName);
            if (getter == null) {
                String tag = TrustDefender.TAG;
                Object error;
                try {
                    error = gdddgd.class
                            .getMethod(wjjjjj.bзз043704370437ззз("", 'W', '\u00df', '\u0002'), String.class,
                                    char.class, char.class)
                            .invoke(null, "", '\u001f', '\u0003');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                kkmkkk.i(tag, (String) error);
                b044B044Bы044Bы044B044B(null, THMStatusCode.THM_StrongAuth_Failed, notifier);
                return null;
            }
            Object values = dggdgd.b0413Г04130413041304130413(message, getter);
            if (!(values instanceof Map)) {
                int counter = TrustDefender.b0434дд0434д0434;
                if (counter * (bдд04340434д0434 + counter) % b04340434д0434д0434 != 0) {
                    TrustDefender.b0434дд0434д0434 = 38;
                    bд0434д0434д0434 = 48;
                }
                String tag = TrustDefender.TAG;
                Object error;
                try {
                    error = gdddgd.class
                            .getMethod(wjjjjj.bз0437з04370437ззз("", '\u00ff', '\0'), String.class, char.class,
                                    char.class, char.class)
                            .invoke(null, "", 'Q', '\u0003', '\u0002');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                kkmkkk.i(tag, (String) error);
                b044B044Bы044Bы044B044B(null, THMStatusCode.THM_StrongAuth_Failed, notifier);
                return null;
            }
            Map map = (Map) values;
            Object eventIdKey;
            try {
                eventIdKey = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u0094', '\u0001'), String.class, char.class,
                                char.class)
                        .invoke(null, "", '\u00ff', '\0');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String eventId = (String) map.get((String) eventIdKey);
            Object methodKey;
            try {
                methodKey = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u008d', '\u0002'), String.class, char.class,
                                char.class)
                        .invoke(null, "", 'H', '\0');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String authMethod = (String) map.get((String) methodKey);
            Object tncKey;
            try {
                tncKey = gdddgd.class
                        .getMethod(wjjjjj.bзз043704370437ззз("", '\u0001', 'T', '\u0001'), String.class, char.class,
                                char.class, char.class)
                        .invoke(null, "", 'P', '\u00af', '\u0003');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String tnc = (String) map.get((String) tncKey);
            if ((bы044Bы044Bы044B044B() + bдд04340434д0434) * bы044Bы044Bы044B044B() % b04340434д0434д0434
                    != bд0434д0434д0434) {
                TrustDefender.b0434дд0434д0434 = bы044Bы044Bы044B044B();
                bд0434д0434д0434 = 10;
            }
            Object modeKey;
            try {
                modeKey = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", '\u0092', '\u0001'), String.class, char.class,
                                char.class)
                        .invoke(null, "", '\u0092', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String modeName = (String) map.get((String) modeKey);
            Object tokenKey;
            try {
                tokenKey = gdddgd.class
                        .getMethod(wjjjjj.bзз043704370437ззз("", '\u00a9', '\u0093', '\u0001'), String.class,
                                char.class, char.class, char.class)
                        .invoke(null, "", '\u0001', 'T', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String token = (String) map.get((String) tokenKey);
            Object infoKey;
            try {
                infoKey = gdddgd.class
                        .getMethod(wjjjjj.bз0437з04370437ззз("", 'H', '\0'), String.class, char.class, char.class,
                                char.class)
                        .invoke(null, "", '\u0093', 'w', '\u0002');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            String info = (String) map.get((String) infoKey);
            if (!mkmmkm.bЯ042FЯ042F042FЯЯ(authMethod) && !mkmmkm.bЯ042FЯ042F042FЯЯ(modeName)
                    && !mkmmkm.bЯ042FЯ042F042FЯЯ(tnc) && !mkmmkm.bЯ042FЯ042F042FЯЯ(token)
                    && !mkmmkm.bЯ042FЯ042F042FЯЯ(eventId)) {
                return b044B044B044B044Bы044B044B(eventId, info, token, tnc, modeName, false, callback, notifier,
                        authMethod);
            }
            b044B044Bы044Bы044B044B(eventId, THMStatusCode.THM_StrongAuth_Failed, notifier);
            return eventId;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
