/*
 * Lets config flags empty JEI's grindstone disenchanting and repair recipe lists. Each injection
 * runs at the head of its maker method and, when its flag is set, cancels the method by returning
 * an empty stream. When the flag is clear, the method runs as normal. The flags are read on each
 * call, so they must be set before JEI asks for these recipes.
 */
package cy.jdkdigital.jeistuff.mixin;

import cy.jdkdigital.jeistuff.Config;

import java.util.stream.Stream;

import mezz.jei.api.recipe.vanilla.IJeiGrindstoneRecipe;
import mezz.jei.library.plugins.vanilla.grindstone.GrindstoneRecipeMaker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GrindstoneRecipeMaker.class)
public class GrindstoneRecipeMakerMixin {
    @Inject(method = "getDisenchantRecipes", at = @At("HEAD"), cancellable = true)
    private static void jeistuff$dropDisenchantRecipes(CallbackInfoReturnable<Stream<IJeiGrindstoneRecipe>> callback) {
        if (Config.hideGrindstoneDisenchanting) {
            callback.setReturnValue(Stream.empty());
        }
    }

    @Inject(method = "getRepairRecipes", at = @At("HEAD"), cancellable = true)
    private static void jeistuff$dropRepairRecipes(CallbackInfoReturnable<Stream<IJeiGrindstoneRecipe>> callback) {
        if (Config.hideGrindstoneRepair) {
            callback.setReturnValue(Stream.empty());
        }
    }
}
