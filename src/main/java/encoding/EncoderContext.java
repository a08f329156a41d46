package encoding;

/**
 * State of one Data Matrix encoding run: the message, the read position, the codewords written so
 * far, the mode the next character goes to and the symbol size that fits them.
 */
public final class EncoderContext {

	public final String msg;
	public int pos;
	public int newEncoding = -1;
	public SymbolInfo symbolInfo;
	private final StringBuilder codewords;

	public EncoderContext(String msg) {
		this.msg = msg;
		this.codewords = new StringBuilder(msg.length());
	}

	public String getCodewords() {
		return codewords.toString();
	}

	public char getCurrentChar() {
		return msg.charAt(pos);
	}

	public void writeCodewords(String text) {
		codewords.append(text);
	}

	public void writeCodeword(char codeword) {
		codewords.append(codeword);
	}

	public int getCodewordCount() {
		return codewords.length();
	}

	public void signalEncoderChange(int encoding) {
		newEncoding = encoding;
	}

	public boolean hasMoreCharacters() {
		return pos < msg.length();
	}

	public int getRemainingCharacters() {
		return msg.length() - pos;
	}

	public void updateSymbolInfo() {
		updateSymbolInfo(getCodewordCount());
	}

	/**
	 * Picks a larger symbol when the current one can't hold len codewords.
	 */
	public void updateSymbolInfo(int len) {
		if (symbolInfo == null || len > symbolInfo.dataCapacity) {
			symbolInfo = SymbolInfo.lookup(len);
		}
	}
}
