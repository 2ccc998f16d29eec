// Stand-in for Minecraft 1.21.1's LimitCount.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class LimitCount extends LootItemConditionalFunction {
	public final IntRange limiter;

	public LimitCount(List<LootItemCondition> predicates, IntRange limiter) {
		super(predicates);
		this.limiter = limiter;
	}

	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		stack.setCount(limiter.clamp(context, stack.getCount()));
		return stack;
	}
}
