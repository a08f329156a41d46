/*
 * Writes a run of characters as a length-prefixed block of codewords, each scrambled by its
 * position.
 */
package encoding;

import app.util.StreamUtils;

public final class AsciiEncoder implements Encoder {

	@Override
	public void encode(EncoderContext context) {
		// The first position is reserved for the length field
		StringBuilder buffer = new StringBuilder().append('\0');
		while (context.hasMoreCharacters()) {
			char c = context.getCurrentChar();
			buffer.append(c);

			context.pos++;
			// Keeps consuming while the look-ahead still picks mode 5; any other answer stops the
			// run and sets newEncoding to 0.
			int count = StreamUtils.lookAheadTest(context.msg, context.pos, 5);
			if (count != 5) {
				context.newEncoding = 0;
				break;
			}
		}

		int len = buffer.length() - 1;
		int idx = context.getCodewordCount() + len + 1;
		context.updateSymbolInfo(idx);
		// The length field is filled only when input remains or the symbol has room left;
		// otherwise the placeholder stays 0.
		boolean samemode = context.symbolInfo.dataCapacity - idx > 0;
		if (context.hasMoreCharacters() || samemode) {
			if (len <= 249) {
				buffer.setCharAt(0, (char) len);
			} else if (len <= 1555) {
				// Lengths over 249 use two codewords, e.g. 300 gives 250 followed by 50.
				buffer.setCharAt(0, (char) (249 + len / 250));
				buffer.insert(1, (char) (len % 250));
			} else {
				throw new IllegalStateException("Message length not in valid ranges: " + len);
			}
		}

		// Each codeword is randomised by its position before it is written
		for (int i = 0, c = buffer.length(); i < c; i++) {
			char ch = buffer.charAt(i);
			// The offset is 149 × (count + 1) mod 255, plus 1; e.g. count 0 and char 5 give 155.
			// Sums over 255 wrap by subtracting 256.
			int tmp = ch + (149 * (context.getCodewordCount() + 1) % 255 + 1);
			if (tmp <= 255) {
				ch = (char) tmp;
			} else {
				ch = (char) (tmp - 256);
			}
			context.writeCodeword(ch);
		}
	}
}
