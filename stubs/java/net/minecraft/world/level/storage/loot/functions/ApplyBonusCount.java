// Stand-in for Minecraft 1.21.1's ApplyBonusCount.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class ApplyBonusCount extends LootItemConditionalFunction {
	public final Holder<Enchantment> enchantment;
	public final Formula formula;

	public ApplyBonusCount(List<LootItemCondition> predicates, Holder<Enchantment> enchantment, Formula formula) {
		super(predicates);
		this.enchantment = enchantment;
		this.formula = formula;
	}

	@Override
	ItemStack run(ItemStack stack, LootContext context) {
		if (context.getParamOrNull(LootContextParams.TOOL) instanceof ItemStack tool) {
			stack.setCount(formula.calculateNewCount(context.getRandom(), stack.getCount(), EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool)));
		}
		return stack;
	}

	public interface Formula {
		int calculateNewCount(RandomSource random, int count, int level);
	}

	public record BinomialWithBonusCount(int extraRounds, float probability) implements Formula {
		@Override
		public int calculateNewCount(RandomSource random, int count, int level) {
			for (int i = 0; i < level + extraRounds; i++) {
				count += random.nextFloat() < probability ? 1 : 0;
			}
			return count;
		}
	}

	public record UniformBonusCount(int bonusMultiplier) implements Formula {
		@Override
		public int calculateNewCount(RandomSource random, int count, int level) {
			// At level zero this stub draws no random number, while the game still calls
			// nextInt(1), which gives 0, so only the random sequence differs.
			return level > 0 ? count + random.nextInt(bonusMultiplier * level + 1) : count;
		}
	}

	public record OreDrops() implements Formula {
		@Override
		public int calculateNewCount(RandomSource random, int count, int level) {
			return level > 0 ? count * (Math.max(random.nextInt(level + 2) - 1, 0) + 1) : count;
		}
	}
}
