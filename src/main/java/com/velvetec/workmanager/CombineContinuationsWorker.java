/*
 * Returns the worker's input data as a successful result, and decodes a string into decodedLabel
 * once at class load. The static counters are stepped mod 128 by every method.
 */
package com.velvetec.workmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velvetec.internal.CharDecoder;
import com.velvetec.workmanager.datatypes.WorkerParameters;

public class CombineContinuationsWorker extends Worker {
	public static String decodedLabel;
	private static int state = 1;
	private static int stateB = 0;
	private static int loopState = 0;
	private static int loopStateNext = 1;
	private static long xorKey;
	public CombineContinuationsWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}
	@Override
	public Worker.Result doWork() {
		stateB = (state + 79) % 128;
		Worker.Result result = Worker.Result.success(getInputData());
		state = (stateB + 29) % 128;
		// The initializer leaves state at 121, and each call adds 108 mod 128 (121 becomes 101),
		// so state stays odd and this branch is skipped.
		if (state % 2 == 0) {
		    throw null;
		}
		return result;
	}
	// Decodes an obfuscated string; the first four decoded chars are a rolling key and are not part of the result.
	private static void decodeString(String obfuscated, int i, Object[] outParams) {
		loopStateNext = (loopState + 107) % 128;
		char[] chars = obfuscated != null ? obfuscated.toCharArray() : null;
		CharDecoder helper = new CharDecoder();
		char[] decoded = CharDecoder.unscramble(xorKey ^ 0x3646c9e50008340bL, chars, i);
		// From index 4 on, each char is XORed with one of the first four (position % 4) and with
		// its offset past index 4 times the derived key.
		for (helper.position = 4; helper.position < decoded.length; helper.position++) {
		    loopStateNext = (loopState + 95) % 128;
		    helper.offset = helper.position - 4;
		    decoded[helper.position] = (char) (decoded[helper.position] ^ decoded[helper.position % 4] ^ (helper.offset * (xorKey ^ 0x3646c9e50008340bL)));
		}
		outParams[0] = new String(decoded, 4, decoded.length - 4);
	}
	static void initXorKey() {
		xorKey = 6517661362107649814L;
	}
	static {
		// This must run before decodeString, which reads xorKey; resolveOpacity(0, 0) yields 0, so
		// 1 is passed.
		initXorKey();
		Object[] outParams = new Object[1];
		decodeString("", 1 - Drawable.resolveOpacity(0, 0), outParams);
		decodedLabel = ((String) outParams[0]).intern();
		state = (stateB + 121) % 128;
	}
}
