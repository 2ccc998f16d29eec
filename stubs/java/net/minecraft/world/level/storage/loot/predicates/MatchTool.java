// Stand-in for Minecraft 1.21.1's MatchTool.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record MatchTool(Optional<ItemPredicate> predicate) implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		return context.getParamOrNull(LootContextParams.TOOL) instanceof ItemStack tool && (predicate.isEmpty() || predicate.get().test(tool));
	}
}
