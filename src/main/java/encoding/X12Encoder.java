/*
 * Encodes characters from a restricted set as values grouped three at a time in mode 3. It
 * switches back to mode 0 once the look-ahead picks another mode.
 */
package encoding;

import app.util.StreamUtils;


public final class X12Encoder extends TripletEncoder {

	@Override
	public int getEncodingMode() {
		return 3;
	}

	@Override
	public void encode(EncoderContext context) {
		StringBuilder buffer = new StringBuilder();
		while (context.hasMoreCharacters()) {
			char c = context.getCurrentChar();
			context.pos++;

			encodeChar(c, buffer);

			// Flush every complete triple of values
			if (buffer.length() % 3 == 0) {
				writeNextTriplet(context, buffer);

				// The look-ahead runs only after a full triple is flushed, so a mode switch never
				// splits a triple.
				int newMode = StreamUtils.lookAheadTest(context.msg, context.pos, 3);
				if (newMode != 3) {
					context.newEncoding = 0;
					break;
				}
			}
		}

		handleEOD(context, buffer);
	}

	@Override
	public int encodeChar(char c, StringBuilder sb) {
		// Maps to 0 through 39: CR 0, '*' 1, '>' 2, space 3, digits 4-13, letters 14-39; e.g. 'C'
		// gives 16 and '7' gives 11.
		switch (c) {
			case '\r':
				sb.append('\0');
				break;
			case '*':
				sb.append('\1');
				break;
			case '>':
				sb.append('\2');
				break;
			case ' ':
				sb.append('\3');
				break;
			default:
				if (c >= '0' && c <= '9') {
					sb.append((char) (c - '0' + 4));
				} else if (c >= 'A' && c <= 'Z') {
					sb.append((char) (c - 'A' + 14));
				} else {
					// Any other character goes to StreamUtils.illegalCharacter.
					StreamUtils.illegalCharacter(c);
				}
		}
		return 1;
	}

	@Override
	public void handleEOD(EncoderContext context, StringBuilder buffer) {
		context.updateSymbolInfo();
		int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
		int count = buffer.length();
		// Reset the pointer to ignore this block
		context.pos -= count;
		// Codeword 254 is written unless the remaining characters and free capacity are equal and
		// both at most 1; e.g. 1 and 1 writes nothing.
		if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
			context.writeCodeword('\u00fe');
		}
		// A negative newEncoding becomes 0, so the encoding returns to mode 0.
		if (context.newEncoding < 0) {
			context.newEncoding = 0;
		}
	}
}
