package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Where an ore generates: its dimension and biomes, the height it is best found at, and a chart of
 * the veins per height level.
 */
public class OreCategory extends AbstractRecipeCategory<RecipeHolder<OreRecipe>> {
    public static final RecipeType<RecipeHolder<OreRecipe>> TYPE = RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("jeistuff", "ore"));

    private static final int CELL = 18;
    // The text colour
    private static final int TEXT_COLOR = 0xFF000000;
    // The chart's vertical axis
    private static final int AXIS_COLOR = 0xFF8B8B8B;
    // The chart's bars
    private static final int BAR_COLOR = 0xFF3B6EA5;
    // The peak row of the chart and its depth label
    private static final int PEAK_COLOR = 0xFFD8703A;

    private static final int SLOT_TOP = 12;
    private static final int CHART_TOP = 34;
    private static final int CHART_ROWS = 80;
    private static final int LABEL_WIDTH = 22;
    // Where the bars start, right of the height labels
    private static final int CHART_LEFT = LABEL_WIDTH + 2;
    // The widest bar
    private static final int CHART_WIDTH = 140;
    private static final int LABEL_GAP = 9;
    private static final int LABEL_HEIGHT = 10;
    private static final int WIDTH = 166;

    private final Map<OreRecipe, Chart> charts = new IdentityHashMap<>();
    private final IIngredientManager ingredients;

    /**
     * Charts are cached per recipe instance.
     */
    private Chart chartFor(OreRecipe ore) {
        return charts.computeIfAbsent(ore, OreCategory::buildChart);
    }

    private static Chart buildChart(OreRecipe ore) {
        int levels = ore.veins.size();

        // The height levels resampled to the chart's rows
        float[] rows = new float[CHART_ROWS];
        float peak = 0;
        for (int row = 0; row < CHART_ROWS; row++) {
            // Top down, so the highest level is drawn on the top row
            int from = (CHART_ROWS - 1 - row) * levels / CHART_ROWS;
            int to = Math.max(from + 1, (CHART_ROWS - row) * levels / CHART_ROWS);

            float total = 0;
            int counted = 0;
            for (int level = from; level < to && level < levels; level++) {
                total += ore.veins.get(level);
                counted++;
            }

            // Averaged over the levels a row covers
            float value = counted > 0 ? total / counted : 0;
            rows[row] = value;
            peak = Math.max(peak, value);
        }

        // The first row reaching the peak
        int peakRow = 0;
        for (int row = 0; row < CHART_ROWS; row++) {
            if (rows[row] >= peak) {
                peakRow = row;
                break;
            }
        }

        // Even when more than half the levels are within 2% of the highest
        float highest = 0;
        for (float vein : ore.veins) {
            highest = Math.max(highest, vein);
        }

        int topLevels = 0;
        for (float vein : ore.veins) {
            if (vein >= highest * 0.98f) {
                topLevels++;
            }
        }

        return new Chart(rows, peak, peakRow, topLevels * 2 > ore.veins.size(), ore.totalVeins());
    }

    /**
     * @param rows     the veins per row, top to bottom
     * @param peak     the largest row value
     * @param peakRow  the first row reaching the peak
     * @param even     whether most levels are close to the highest
     * @param totalVeins the recipe's total veins
     */
    private record Chart(float[] rows, float peak, int peakRow, boolean even, float totalVeins) {}

    public OreCategory(IJeiHelpers helpers) {
        super(
                TYPE,
                Component.translatable("jeistuff.recipe.ore"),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.IRON_ORE)),
                WIDTH,
                126
        );

        this.ingredients = helpers.getIngredientManager();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<OreRecipe> recipe, @NotNull IFocusGroup focuses) {
        List<ItemStack> ores = recipe.value().ores;
        for (int i = 0; i < ores.size(); i++) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, 1 + i * CELL, SLOT_TOP)
                .setStandardSlotBackground()
                .addItemStack(ores.get(i));

            builder.addInvisibleIngredients(RecipeIngredientRole.CATALYST).addItemStack(ores.get(i));
        }

        // Only drops JEI knows as ingredients
        List<ItemStack> drops = recipe.value().drops.stream()
            .filter(drop -> ingredients.createTypedIngredient(VanillaTypes.ITEM_STACK, drop, false).isPresent())
            .toList();
        if (!drops.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(drops);
        }
    }

    @Override
    public void draw(RecipeHolder<OreRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        OreRecipe ore = recipe.value();

        Component dimension = dimensionName(ore.dimension);
        guiGraphics.drawString(font, dimension, 0, 1, TEXT_COLOR, false);

        // Biomes right-aligned in the room the dimension name leaves
        if (!ore.biomes.isEmpty()) {
            Component biomes = biomes(ore, font);
            guiGraphics.drawString(font, biomes, WIDTH - font.width(biomes), 1, TEXT_COLOR, false);
        }

        Chart chart = chartFor(ore);

        // The depth, right of the ore slots
        guiGraphics.drawString(font, depth(ore, chart), ore.ores.size() * CELL + 4, SLOT_TOP + 5, PEAK_COLOR, false);

        drawChart(guiGraphics, font, ore, chart);

        Component summary = Component.translatable("jeistuff.ore.summary",
            String.format("%.1f", chart.totalVeins),
            ore.smallestVein == ore.largestVein ? String.valueOf(ore.largestVein) : ore.smallestVein + "-" + ore.largestVein
        );
        guiGraphics.drawString(font, summary, 0, 117, TEXT_COLOR, false);
    }

    /** The biome label, fitted to the room the dimension name leaves. */
    private static Component biomes(OreRecipe ore, Font font) {
        int room = WIDTH - font.width(dimensionName(ore.dimension)) - 6;
        Component name = biomeName(ore.biomes.getFirst());

        // The biomes list where the ore does not generate
        if (ore.absent) {
            Component missing = ore.biomes.size() == 1
                ? Component.translatable("jeistuff.ore.not_in", name)
                : Component.translatable("jeistuff.ore.not_in_more", name, ore.biomes.size() - 1);

            // Just the count when the name does not fit
            return font.width(missing) <= room
                ? missing
                : Component.translatable("jeistuff.ore.not_in_count", ore.biomes.size());
        }

        if (ore.biomes.size() == 1) {
            return name;
        }

        Component listed = Component.translatable("jeistuff.ore.biomes", name, ore.biomes.size() - 1);

        return font.width(listed) <= room
            ? listed
            : Component.translatable("jeistuff.ore.biome_count", ore.biomes.size());
    }

    private static Component dimensionName(ResourceLocation dimension) {
        return Component.translatableWithFallback(
            "dimension." + dimension.getNamespace() + "." + dimension.getPath(),
            LootCategories.titleCase(dimension.getPath())
        );
    }

    private static Component biomeName(ResourceLocation biome) {
        return Component.translatableWithFallback(
            "biome." + biome.getNamespace() + "." + biome.getPath(),
            LootCategories.titleCase(biome.getPath())
        );
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, RecipeHolder<OreRecipe> recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        OreRecipe ore = recipe.value();

        if (ore.biomes.isEmpty()) {
            return;
        }

        Font font = Minecraft.getInstance().font;

        // Lists every biome when hovering the biome label in the top right corner
        if (mouseY > LABEL_HEIGHT
            || mouseX < WIDTH - font.width(biomes(ore, font)))
        {
            return;
        }

        tooltip.add(Component.translatable("jeistuff" + (ore.absent ? ".ore.missing_from" : ".ore.generates_in")));
        for (ResourceLocation biome : ore.biomes) {
            tooltip.add(biomeName(biome));
        }
    }

    /**
     * The whole height range for an even spread, otherwise the height the ore is most common at.
     */
    private static Component depth(OreRecipe ore, Chart chart) {
        return chart.even
            ? Component.translatable("jeistuff.ore.even", ore.minY, ore.maxY())
            : Component.translatable("jeistuff.ore.best", ore.peakY());
    }

    /**
     * The veins per height as horizontal bars, with the peak row highlighted unless the spread is
     * even, and height labels at the top, bottom and peak.
     */
    private void drawChart(GuiGraphics guiGraphics, Font font, OreRecipe ore, Chart chart) {
        if (chart.peak <= 0) {
            return;
        }

        boolean showPeak = !chart.even;

        // The recipe's own scale if it has one, otherwise the peak fills the chart
        float scale = ore.scale > 0 ? ore.scale : chart.peak;

        guiGraphics.fill(CHART_LEFT - 1, CHART_TOP, CHART_LEFT, CHART_TOP + CHART_ROWS, AXIS_COLOR);

        for (int row = 0; row < CHART_ROWS; row++) {
            int width = Math.min(CHART_WIDTH, Math.round(chart.rows[row] / scale * CHART_WIDTH));
            if (width > 0) {
                guiGraphics.fill(CHART_LEFT, CHART_TOP + row, CHART_LEFT + width, CHART_TOP + row + 1,
                    showPeak && row == chart.peakRow ? PEAK_COLOR : BAR_COLOR);
            }
        }

        // Labels are centred on their row
        int tickTop = CHART_TOP + chart.peakRow - 3;
        int tickBottom = CHART_TOP + CHART_ROWS - 7;

        // The top and bottom labels are left out where they would overlap the peak label
        if (!showPeak || Math.abs(tickTop - CHART_TOP) >= LABEL_GAP) {
            drawLevel(guiGraphics, font, ore.maxY(), CHART_TOP);
        }
        if (showPeak) {
            drawLevel(guiGraphics, font, ore.peakY(), tickTop);
        }
        if (!showPeak || Math.abs(tickTop - tickBottom) >= LABEL_GAP) {
            drawLevel(guiGraphics, font, ore.minY, tickBottom);
        }
    }

    private void drawLevel(GuiGraphics guiGraphics, Font font, int y, int top) {
        String label = String.valueOf(y);
        // Right-aligned against the chart's axis
        guiGraphics.drawString(font, label, LABEL_WIDTH - font.width(label), top, TEXT_COLOR, false);
    }
}
