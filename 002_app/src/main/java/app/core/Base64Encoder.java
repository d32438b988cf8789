/*
 * Encodes a byte array as padded Base64 text. encode sizes the output, packs each full three-byte
 * group into 24 bits and emits four alphabet characters, then encodes one or two leftover bytes
 * with padding. EncodeState carries the output buffer, the alphabet and a two-byte carry that
 * would be emitted ahead of the source bytes.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

final class Base64Encoder {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	// Encodes the bytes as standard Base64 with '=' padding.
	public static String encode(byte[] src) {

		// Four characters per full group plus four for any partial group: 5 bytes gives 4*1+4 = 8,
		// and an empty array gives 0 and an empty string.
		int len = 4 * (src.length / 3) + (((src.length % 3 > 0) ? 4 : 0));
		EncodeState state = new EncodeState(new byte[len]);

		int iControl = 0, iOutput = 0, i0 = 0;
		// A freshly built state has tailLen 0, so case 0 is taken and nothing is emitted before
		// the main loop.
		switch (state.tailLen) {
			case 0:
				iControl = -1;
				break;

			case 1:
				if (2 <= 0 + src.length) {
					iControl = ((((state.tail[0]) & 0xFF) << 16)
							| (((src[0 + 0]) & 0xFF) << 8) | ((src[0 + 0 + 1]) & 0xFF));

					i0 = 0 + 1 + 1;
					state.tailLen = 0;
				} else {
					iControl = -1;
				}
				break;

			case 2:
				if (1 <= 0 + src.length) {
					iControl = ((((state.tail[0]) & 0xFF) << 16)
							| (((state.tail[1]) & 0xFF) << 8) | (((src[0 + 0]) & 0xFF)));

					i0 = 0 + 1;
					state.tailLen = 0;
				} else {
					iControl = -1;
				}
				break;

			default:
				throw new AssertionError("tailLen = " + state.tailLen);
		}

		if (iControl != -1) {
			state.output[iOutput++] = EncodeState.ALPHABET[(iControl >> 18) & 0x3F];
			state.output[iOutput++] = EncodeState.ALPHABET[(iControl >> 12) & 0x3F];
			state.output[iOutput++] = EncodeState.ALPHABET[(iControl >> 6) & 0x3F];
			state.output[iOutput++] = EncodeState.ALPHABET[(iControl >> 0) & 0x3F];
		}

		for (; i0 + 3 <= 0 + src.length; i0 += 3) {
			// Example: bytes 'M','a','n' form 0x4D616E, whose four 6-bit indexes 19, 22, 5, 46
			// give "TWFu".
			int iiCache = ((((src[i0]) & 0xFF) << 16)
					| (((src[i0 + 1]) & 0xFF) << 8) | ((src[i0 + 2]) & 0xFF));

			state.output[iOutput++] = EncodeState.ALPHABET[(iiCache >> 18) & 0x3F];
			state.output[iOutput++] = EncodeState.ALPHABET[(iiCache >> 12) & 0x3F];
			state.output[iOutput++] = EncodeState.ALPHABET[(iiCache >> 6) & 0x3F];
			state.output[iOutput++] = EncodeState.ALPHABET[(iiCache >> 0) & 0x3F];
		}

		do {
			// With no carried bytes this is the index of the first unencoded byte, so the two
			// tests detect one or two bytes left.
			int iRemaining = i0 - state.tailLen;

			if (iRemaining == 0 + src.length - 1) {
				int t = 0;
				int i0128 = (((state.tailLen > 0) ? state.tail[t++]
						: src[i0]) & 0xFF);
				// One byte shifted left 4 makes 12 bits, so two characters plus "==": 'M' becomes
				// 0x4D0, indexes 19 and 16, giving "TQ==".
				i0128 = (i0128 << 4);
				state.output[iOutput++] = EncodeState.ALPHABET[(i0128 >> 6) & 0x3F];
				state.output[iOutput++] = EncodeState.ALPHABET[(i0128 >> 0) & 0x3F];
				state.output[iOutput++] = '=';
				state.output[iOutput++] = '=';
				state.tailLen -= t;
				break;
			}

			if (iRemaining == 0 + src.length - 2) {
				int t = 0;
				int i016 = (((state.tailLen > 1) ? state.tail[t++]
						: src[i0++]) & 0xFF);
				int i0128 = (((state.tailLen > 0) ? state.tail[t++]
						: src[i0]) & 0xFF);

				// Two bytes make 18 bits, so three characters plus '=': "Ma" gives 0x13584,
				// indexes 19, 22 and 4, giving "TWE=".
				i016 = (i016 << 10) | (i0128 << 2);
				state.output[iOutput++] = EncodeState.ALPHABET[(i016 >> 12) & 0x3F];
				state.output[iOutput++] = EncodeState.ALPHABET[(i016 >> 6) & 0x3F];
				state.output[iOutput++] = EncodeState.ALPHABET[(i016 >> 0) & 0x3F];
				state.output[iOutput++] = '=';
				state.tailLen -= t;
			}
		} while (false);

		try {
			// Every alphabet entry is ASCII, so UTF-8 decoding maps each output byte to one
			// character.
			return new String(state.output, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(state.output);
		}
	}

	static final class EncodeState {
		static final byte[] ALPHABET = {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', // 0 to 7
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', // 8 to 15
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', // 16 to 23
			'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', // 24 to 31
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', // 32 to 39
			'o', 'p', 'q', 'r', 's', 't', 'u', 'v', // 40 to 47
			'w', 'x', 'y', 'z', '0', '1', '2', '3', // 48 to 55
			'4', '5', '6', '7', '8', '9', '+', '/'
		};

		final byte[] output, tail;
		int tailLen;

		public EncodeState(byte output[]) {
			this.output = output;
			tail = new byte[2];
			tailLen = 0;
		}
	}

}
