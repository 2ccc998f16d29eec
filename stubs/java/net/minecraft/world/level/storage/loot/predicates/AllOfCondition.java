// Stand-in for Minecraft 1.21.1's AllOfCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.world.level.storage.loot.*;

public class AllOfCondition extends CompositeLootItemCondition {
	public AllOfCondition(List<LootItemCondition> terms) {
		super(terms);
	}

	@Override
	public boolean test(LootContext context) {
		return terms.stream().allMatch(term -> term.test(context));
	}
}
