package encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Data Matrix encoders: X12 packs three values into two codewords; Base256 randomises each codeword. */
public class EncodersTest {

	private static String codewords(Encoder encoder, String message) {
		EncoderContext context = new EncoderContext(message);
		encoder.encode(context);
		return context.getCodewords();
	}

	@Test
	public void x12PacksTripletsAndUnlatchesAtTheEnd() {
		// A=14, B=15, C=16: 1600*14 + 40*15 + 16 + 1 = 23017 = 89*256 + 233; then the unlatch 254
		assertEquals("\u0059\u00e9\u00fe", codewords(new X12Encoder(), "ABC"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void x12RejectsLowerCase() {
		codewords(new X12Encoder(), "ABc");
	}

	@Test
	public void base256WritesLengthAndRandomisedBytes() {
		// length 1 and 'h' (104), each shifted by 149 * position % 255 + 1
		assertEquals("\u0097\u0094", codewords(new AsciiEncoder(), "h"));
	}
}
