/*
 * Contract for one encoding mode that consumes characters from a shared EncoderContext.
 */
package encoding;

public interface Encoder {
	void encode(EncoderContext context);
}
