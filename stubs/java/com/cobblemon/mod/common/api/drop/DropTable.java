// Stand-in for Cobblemon's DropTable.
package com.cobblemon.mod.common.api.drop;

import java.util.*;
import kotlin.ranges.*;

public class DropTable {
	private final IntRange amount;
	private final List<DropEntry> entries;

	public DropTable(IntRange amount, List<DropEntry> entries) {
		this.amount = amount;
		this.entries = new ArrayList<>(entries);
	}

	public DropTable() {
		this(new IntRange(1, 1), List.of());
	}

	public IntRange getAmount() {
		return amount;
	}

	public List<DropEntry> getEntries() {
		return entries;
	}
}
