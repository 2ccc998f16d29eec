// Stand-in for Minecraft 1.21.1's AnyOfCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.world.level.storage.loot.*;

public class AnyOfCondition extends CompositeLootItemCondition {
	public AnyOfCondition(List<LootItemCondition> terms) {
		super(terms);
	}

	@Override
	public boolean test(LootContext context) {
		return terms.stream().anyMatch(term -> term.test(context));
	}
}
