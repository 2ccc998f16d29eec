/*
 * Displays villager trade recipes in JEI as rows, one row per trade level. The constructor fixes
 * the height from the entry's row count. setRecipe and createRecipeExtras each call visibleLevels
 * with the same focuses, so the slots and the arrows fall on the same rows. draw then labels only
 * the levels whose "cost_a_<level>" slot exists, so labels follow the rows that were built. The
 * entry and the ingredient manager are shared by all of these methods.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

public class TradeCategory extends AbstractRecipeCategory<RecipeHolder<VillagerTradeRecipe>>
{
    private static final int CELL = 18; // vanilla slot cell size
    private static final int TEXT_COLOR = 0xFF000000; // opaque black text

    /**
     * Trade rows start below the trader name line, so row n sits at y = 20 + 18n.
     */
    private static final int ROW_TOP = 20;
    // Column x positions: first cost, second cost, arrow, result.
    private static final int COST_A_X = 62;
    private static final int COST_B_X = 80;
    private static final int ARROW_X = 102;
    private static final int RESULT_X = 130;

    private final TradeCategories.Entry entry;
    private final IIngredientManager ingredients;

    /**
     * Height is ROW_TOP plus one cell per declared row, so an entry with 3 rows gives 20 + 3 * 18
     * = 74 pixels. The title is the translation key "jeistuff.recipe." followed by the id path.
     */
    public TradeCategory(IJeiHelpers helpers, TradeCategories.Entry entry) {
        super(
                recipeType(entry),
                Component.translatable("jeistuff.recipe." + entry.id().getPath()),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(entry.icon())),
                150,
                ROW_TOP + entry.rows() * CELL
        );
        this.entry = entry;
        this.ingredients = helpers.getIngredientManager();
    }

    /**
     * The type is keyed only by the entry id, so each entry id gets its own recipe type, and two
     * entries with the same id would give equal types.
     */
    public static RecipeType<RecipeHolder<VillagerTradeRecipe>> recipeType(TradeCategories.Entry entry) {
        return RecipeType.createRecipeHolderType(entry.id());
    }

    /**
     * Adds the workstation slot, the hidden spawn egg and then three linked slots per visible
     * level.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<VillagerTradeRecipe> recipeHolder, @NotNull IFocusGroup focuses) {
        VillagerTradeRecipe recipe = recipeHolder.value();

        // Workstation slot (the villager's POI variants).
        if (!recipe.poiBlocks.isEmpty()) {
            builder.addSlot(RecipeIngredientRole.CATALYST, 1, 1)
                    .setStandardSlotBackground()
                    .addIngredients(recipe.poiBlocks)
                    .setSlotName("poi");
        }

        // Spawn egg as an invisible catalyst, so looking up the egg's uses finds this trader.
        ItemStack egg = spawnEgg(recipe.name);
        // The egg is empty when the trader's entity type has no spawn egg, and then no hidden
        // catalyst is added.
        if (!egg.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.CATALYST).addItemStack(egg);
        }

        // Counts visible rows, not level numbers, so levels that are filtered out leave no gap in
        // the layout.
        int row = 0;
        for (VillagerTradeRecipe.TradeLevel tradeLevel : visibleLevels(recipe, focuses)) {
            List<VillagerTradeRecipe.VillagerTrade> recipeTrades = tradeLevel.trades();
            // The second visible row, for example, gets y = rowY(1) = 38.
            int y = rowY(row++);

            // Input A: one stack per trade of this level, cycled by JEI.
            IRecipeSlotBuilder inA = builder.addSlot(RecipeIngredientRole.INPUT, COST_A_X, y)
                    .setStandardSlotBackground()
                    .addItemStacks(recipeTrades.stream().map(VillagerTradeRecipe.VillagerTrade::costA).toList())
                    .setSlotName("cost_a_" + tradeLevel.level());
            // Input B is optional: the slot stays empty for trades without a second item.
            IRecipeSlotBuilder inB = builder.addSlot(RecipeIngredientRole.INPUT, COST_B_X, y)
                    .setStandardSlotBackground()
                    .addOptionalTypedIngredients(secondCosts(recipeTrades))
                    .setSlotName("cost_b_" + tradeLevel.level());
            // Result: also shows the matching trade's description in the tooltip.
            IRecipeSlotBuilder out = builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, y)
                    .setStandardSlotBackground()
                    .addItemStacks(recipeTrades.stream().map(VillagerTradeRecipe.VillagerTrade::result).toList())
                    .setSlotName("result_" + tradeLevel.level())
                    .addRichTooltipCallback((slotView, tooltip) -> slotView.getDisplayedItemStack()
                            .ifPresent(shown -> recipeTrades.stream()
                                    .filter(trade -> trade.description().isPresent()
                                            && ItemStack.isSameItemSameComponents(trade.result(), shown))
                                    .findFirst()
                                    .ifPresent(trade -> tooltip.add(trade.description().get()))));

            // Link the row's slots so they cycle through the same trade together.
            builder.createFocusLink(inA, inB, out);
        }
    }

    /**
     * Must pick levels exactly as setRecipe does so that each arrow lines up with its row's slots.
     * It sits at x 102, between the second cost slot (80 to 98) and the result slot at 130.
     */
    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<VillagerTradeRecipe> recipeHolder, IFocusGroup focuses) {
        int row = 0;
        for (VillagerTradeRecipe.TradeLevel tradeLevel : visibleLevels(recipeHolder.value(), focuses)) {
            builder.addRecipeArrowWidget().setPosition(ARROW_X, rowY(row++));
        }
    }

    // Second cost slot: map each trade's second cost to a typed ingredient, or empty for none/barrier.
    private List<Optional<ITypedIngredient<?>>> secondCosts(List<VillagerTradeRecipe.VillagerTrade> trades) {
        // Holds one entry per trade, even when the entry is empty. That keeps position i in step
        // with trade i in the first cost and result lists, which the focus link needs to cycle the
        // three slots together.
        List<Optional<ITypedIngredient<?>>> costs = new ArrayList<>(trades.size());
        for (VillagerTradeRecipe.VillagerTrade trade : trades) {
            // A barrier second cost is treated like no second cost, so the slot shows nothing for
            // that trade.
            costs.add(trade.costB().is(Items.BARRIER) || trade.costB().isEmpty()
                    ? Optional.<ITypedIngredient<?>>empty()
                    : ingredients.createTypedIngredient(VanillaTypes.ITEM_STACK, trade.costB(), false).map(t -> (ITypedIngredient<?>) t));
        }
        return costs;
    }

    /**
     * When any level matches the focused ingredients, show only the matching levels:
     * an input focus matches either trade cost, an output focus matches the result.
     * Capped at the category's row count so it never grows past the declared recipe height.
     */
    private List<VillagerTradeRecipe.TradeLevel> visibleLevels(VillagerTradeRecipe recipe, IFocusGroup focuses) {
        // Only item stack focuses count; focuses of other ingredient types are ignored.
        List<ItemStack> inputs = focuses.getItemStackFocuses(RecipeIngredientRole.INPUT)
                .map(focus -> focus.getTypedValue().getIngredient())
                .toList();
        List<ItemStack> outputs = focuses.getItemStackFocuses(RecipeIngredientRole.OUTPUT)
                .map(focus -> focus.getTypedValue().getIngredient())
                .toList();
        // The flag is computed over all levels before the cap is applied, so a match found only
        // past the cap still turns filtering on.
        boolean filter = filterRows(recipe, inputs, outputs);

        List<VillagerTradeRecipe.TradeLevel> visibleLevels = new ArrayList<>(entry.rows());
        for (VillagerTradeRecipe.TradeLevel tradeLevel : recipe.trades) {
            // The cap is checked before adding. With 5 rows and 7 matching levels, only the first
            // 5 in recipe order are kept.
            if (visibleLevels.size() >= entry.rows()) {
                break;
            }
            if (!filter || matches(tradeLevel, inputs, outputs)) {
                visibleLevels.add(tradeLevel);
            }
        }
        return visibleLevels;
    }

    // Only filter when at least one level matches the focused ingredients.
    private static boolean filterRows(VillagerTradeRecipe recipe, List<ItemStack> inputs, List<ItemStack> outputs) {
        // With no focuses, matches returns true for every level, so this is true and every level
        // passes anyway. When focuses exist but nothing matches, it is false and all levels are
        // shown, up to the cap.
        return recipe.trades.stream().anyMatch(tradeLevel -> matches(tradeLevel, inputs, outputs));
    }

    private static boolean matches(VillagerTradeRecipe.TradeLevel tradeLevel, List<ItemStack> inputs, List<ItemStack> outputs) {
        if (inputs.isEmpty() && outputs.isEmpty()) {
            return true;
        }
        for (VillagerTradeRecipe.VillagerTrade trade : tradeLevel.trades()) {
            for (ItemStack focus : inputs) {
                // isSameItem compares only the item, not components or count. The result tooltip,
                // by contrast, uses isSameItemSameComponents.
                if (ItemStack.isSameItem(focus, trade.costA()) || ItemStack.isSameItem(focus, trade.costB())) {
                    return true;
                }
            }
            for (ItemStack focus : outputs) {
                if (ItemStack.isSameItem(focus, trade.result())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Draws the trader name and the level labels. Slots and arrows are drawn by JEI from setRecipe
     * and createRecipeExtras.
     */
    @Override
    public void draw(RecipeHolder<VillagerTradeRecipe> recipeHolder, IRecipeSlotsView recipeSlots, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        VillagerTradeRecipe recipe = recipeHolder.value();

        // Trader name beside the workstation variants slot.
        int nameX = recipe.poiBlocks.isEmpty() ? 0 : 22;
        // The x of 22 clears the workstation slot at x 1, which is 18 wide.
        guiGraphics.drawString(font, traderName(recipe.name), nameX, 5, TEXT_COLOR, false);

        int row = 0;
        for (VillagerTradeRecipe.TradeLevel tradeLevel : recipe.trades) {
            // Level label left of this row's input, only for rows that are shown.
            if (recipeSlots.findSlotByName("cost_a_" + tradeLevel.level()).isPresent()) {
                // The row counter only advances for levels that have a slot, so labels stay in
                // step with the filtered rows. The offset of 5 puts the text inside the 18-pixel
                // cell.
                guiGraphics.drawString(font, tradeLevel.label(), 0, rowY(row++) + 5, TEXT_COLOR, false);
            }
        }
    }

    /**
     * Ids registered as entity types use the entity's own name. Otherwise the id is read as a
     * villager profession, for example "minecraft:farmer" becomes
     * "entity.minecraft.villager.farmer", and "example:smith" becomes
     * "entity.minecraft.villager.example.smith".
     */
    private static Component traderName(ResourceLocation id) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            return BuiltInRegistries.ENTITY_TYPE.get(id).getDescription();
        }
        // "minecraft" uses a bare key; custom namespaces use "<namespace>.<path>".
        String inner = "minecraft".equals(id.getNamespace()) ? "" : id.getNamespace() + ".";
        return Component.translatable("entity.minecraft.villager." + inner + id.getPath());
    }

    /**
     * Ids that are not entity types fall back to the plain villager type, so profession traders
     * get the villager egg.
     */
    private static ItemStack spawnEgg(ResourceLocation trader) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.containsKey(trader)
                ? BuiltInRegistries.ENTITY_TYPE.get(trader)
                : EntityType.VILLAGER;
        SpawnEggItem egg = SpawnEggItem.byId(type);
        return egg == null ? ItemStack.EMPTY : new ItemStack(egg);
    }

    /**
     * Maps a visible row index to its top y. Row 2, for example, gives 20 + 2 * 18 = 56.
     */
    private static int rowY(int row) {
        return ROW_TOP + row * CELL;
    }
}
