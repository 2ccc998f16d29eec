// Stand-in for Minecraft 1.21.1's LootPool.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;

public class LootPool {
	public final List<LootPoolEntryContainer> entries;
	public final List<LootItemCondition> conditions;
	public final List<LootItemFunction> functions;
	public final NumberProvider rolls;
	public final NumberProvider bonusRolls;

	public LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions, NumberProvider rolls, NumberProvider bonusRolls) {
		this.entries = entries;
		this.conditions = conditions;
		this.functions = functions;
		this.rolls = rolls;
		this.bonusRolls = bonusRolls;
	}

	/** When every condition passes: rolls + floor(bonusRolls * luck) draws by weight, through the pool's functions. */
	public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
		if (!conditions.stream().allMatch(c -> c.test(context))) {
			return;
		}
		Consumer<ItemStack> decorated = LootItemFunction.decorate(functions, output, context);
		float luck = context.getLuck();
		for (int i = rolls.getInt(context) + (int) Math.floor(bonusRolls.getFloat(context) * luck); i > 0; i--) {
			List<LootPoolSingletonContainer> choices = new ArrayList<>();
			entries.forEach(entry -> entry.expand(context, choices::add));
			int pick = choices.stream().mapToInt(choice -> choice.getWeight(luck)).sum();
			// This always draws from the random, even when only one choice is left. Minecraft
			// takes a single weighted choice without drawing, so here the random stream advances
			// differently.
			pick = pick > 0 ? context.getRandom().nextInt(pick) : 0;
			for (LootPoolSingletonContainer choice : choices) {
				if ((pick -= choice.getWeight(luck)) < 0) {
					choice.createItemStack(LootItemFunction.decorate(choice.functions, decorated, context), context);
					break;
				}
			}
		}
	}
}
