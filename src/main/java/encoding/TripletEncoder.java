package encoding;

/**
 * Base of the Data Matrix encodations that pack three values into two codewords (C40, Text and
 * X12, which extends it). Subclasses give the mode, the values of a character and the end of data.
 */
public abstract class TripletEncoder implements Encoder {

	public abstract int getEncodingMode();

	/**
	 * Appends the values of c to sb and returns how many were appended.
	 */
	public abstract int encodeChar(char c, StringBuilder sb);

	public abstract void handleEOD(EncoderContext context, StringBuilder buffer);

	/**
	 * Writes the first three values of the buffer as two codewords and drops them from the buffer:
	 * 1600 * v1 + 40 * v2 + v3 + 1, high byte first.
	 */
	public void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
		int packed = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
		context.writeCodeword((char) (packed / 256));
		context.writeCodeword((char) (packed % 256));
		buffer.delete(0, 3);
	}
}
