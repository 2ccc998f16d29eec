// Stand-in for Minecraft 1.21.1's SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

public class SetItemCountFunction extends LootItemConditionalFunction {
	public final NumberProvider value;
	public final boolean add;

	public SetItemCountFunction(List<LootItemCondition> predicates, NumberProvider value, boolean add) {
		super(predicates);
		this.value = value;
		this.add = add;
	}

	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		stack.setCount((add ? stack.getCount() : 0) + value.getInt(context));
		return stack;
	}
}
