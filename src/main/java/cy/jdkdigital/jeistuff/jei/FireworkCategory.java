/*
 * Defines a JEI category that shows a firework recipe as a text label over one row: input slots,
 * an arrow, then one output slot. setRecipe places one input slot per entry of recipe.inputs() and
 * links the chosen cycling input to the output. createRecipeExtras adds the arrow at a fixed
 * position on the same row. draw writes the label above the row.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class FireworkCategory extends AbstractRecipeCategory<FireworkRecipe> {
    public static final RecipeType<FireworkRecipe> TYPE = RecipeType.create("jeistuff", "firework", FireworkRecipe.class);

    private static final int CELL = 18;
    /**
     * ARGB value with full alpha, so the label is drawn opaque black.
     */
    private static final int TEXT_COLOR = 0xFF000000;
    /* The slot row sits below the label. */
    private static final int ROW_TOP = 12;
    private static final int SLOT_LEFT = 1;
    private static final int INPUTS = 3;
    private static final int ARROW_X = 59;
    private static final int OUTPUT_X = 87;

    /**
     * The category area is 106 pixels wide (90 + 16) and 30 tall, which is the 12-pixel label band
     * plus one 18-pixel slot row.
     */
    public FireworkCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("jeistuff.recipe.firework"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.FIREWORK_STAR)),
                90 + 16, CELL + ROW_TOP);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FireworkRecipe recipe, @NotNull IFocusGroup focuses) {
        List<IRecipeSlotBuilder> inputs = new ArrayList<>(recipe.inputs().size());
        for (int i = 0; i < recipe.inputs().size(); i++) {
            // Slots are spaced one 18-pixel cell apart from x = 1, so three inputs sit at x = 1,
            // 19 and 37; the third ends at 55, before the arrow at 59 and the output at 87.
            inputs.add(builder.addSlot(RecipeIngredientRole.INPUT, SLOT_LEFT + i * CELL, ROW_TOP)
                    .setStandardSlotBackground()
                    .addItemStacks(recipe.inputs().get(i)));
        }
        IRecipeSlotBuilder output = builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, ROW_TOP)
                .setStandardSlotBackground()
                .addItemStacks(recipe.outputs());

        /* The cycling input and the output cycle together. */
        if (recipe.cyclingInput() >= 0 && recipe.cyclingInput() < inputs.size()) {
            builder.createFocusLink(inputs.get(recipe.cyclingInput()), output);
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, FireworkRecipe recipe, IFocusGroup focuses) {
        builder.addRecipeArrowWidget().setPosition(ARROW_X, ROW_TOP);
    }

    @Override
    public void draw(FireworkRecipe recipe, IRecipeSlotsView slotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The label is drawn at x = 0, y = 1 without a shadow, inside the band above ROW_TOP.
        guiGraphics.drawString(Minecraft.getInstance().font, recipe.label(), 0, 1, TEXT_COLOR, false);
    }
}
