// Stand-in for Minecraft 1.21.1's LootItemConditionalFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public abstract class LootItemConditionalFunction implements LootItemFunction {
	public final List<LootItemCondition> predicates;

	LootItemConditionalFunction(List<LootItemCondition> predicates) {
		this.predicates = predicates;
	}

	@Override
	public final ItemStack apply(ItemStack stack, LootContext context) {
		return predicates.stream().allMatch(c -> c.test(context)) ? run(stack, context) : stack;
	}

	abstract ItemStack run(ItemStack stack, LootContext context);
}
