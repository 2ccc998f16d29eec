/*
 * Gives outside code a call into LootModifier's protected doApply, so a modifier's output for
 * given stacks and a loot context can be computed directly, by casting a modifier to this
 * interface.
 */
package cy.jdkdigital.jeistuff.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes LootModifier's protected doApply. */
@Mixin(LootModifier.class)
public interface LootModifierInvoker {

    @Invoker("doApply")
    ObjectArrayList<ItemStack> jeistuff$doApply(ObjectArrayList<ItemStack> stacks, LootContext context);
}
