package encoding;

/**
 * Size of a Data Matrix (ECC 200) symbol: how many data codewords it holds.
 */
public final class SymbolInfo {

	// Data capacities of the square symbols (10x10 to 144x144), then of the rectangular ones.
	private static final int[] CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204,
			280, 368, 456, 576, 696, 816, 1050, 1304, 1558, 5, 10, 16, 22, 32, 49};

	public final int dataCapacity;

	public SymbolInfo(int dataCapacity) {
		this.dataCapacity = dataCapacity;
	}

	/**
	 * The smallest square symbol that holds the given number of data codewords.
	 */
	public static SymbolInfo lookup(int dataCodewords) {
		for (int i = 0; i < 24; i++) {
			if (dataCodewords <= CAPACITIES[i]) {
				return new SymbolInfo(CAPACITIES[i]);
			}
		}
		throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
	}
}
