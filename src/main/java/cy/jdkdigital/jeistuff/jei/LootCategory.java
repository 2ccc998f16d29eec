package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.compat.Compat;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One loot category shown as a grid of drops.
 * <p>
 * Above the grid the source is drawn, with a page number for sources spread over several pages.
 * Drops from all pages of a paged source are added as hidden outputs, so any page is found from
 * any of the source's drops.
 */
public class LootCategory extends AbstractRecipeCategory<RecipeHolder<LootRecipe>> {
    // Slot size
    private static final int CELL = 18;
    // Text colour
    private static final int TEXT_COLOR = 0xFF000000;
    // Space above the grid for the source label
    private static final int GRID_TOP = 14;
    // Loot table path prefix of the hero of the village gifts, one per villager profession
    private static final String HERO_OF_THE_VILLAGE = "gameplay/hero_of_the_village/";
    // Loot table path prefix of block drops
    private static final String BLOCKS = "blocks/";
    // Hero of the village gift tables are named e.g. gameplay/hero_of_the_village/farmer_gift
    private static final String GIFT_SUFFIX = "_gift";
    private static final String CAT_GIFT = "gameplay/cat_morning_gift";
    private static final String PIGLIN_BARTERING = "gameplay/piglin_bartering";
    // Colour of the mod name drawn above the grid
    private static final int MOD_COLOR = 0xFF7F7F7F;
    // Minimum gap between the source label and the mod name
    private static final int MOD_GAP = 4;
    // Ellipsis appended when the mod name is trimmed to fit above the grid
    private static final String ELLIPSIS = "...";
    private final LootCategories.Entry entry;
    private final IModIdHelper modIds;
    private Map<ResourceLocation, List<ItemStack>> siblings;

    public LootCategory(IJeiHelpers helpers, LootCategories.Entry entry) {
        super(
                recipeType(entry),
                Component.translatable("jeistuff.recipe." + entry.id().getPath()),
                helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(entry.icon())),
                entry.columns() * CELL + 2,
                GRID_TOP + entry.rows() * CELL
        );

        this.entry = entry;
        modIds = helpers.getModIdHelper();
    }

    public static RecipeType<RecipeHolder<LootRecipe>> recipeType(LootCategories.Entry entry) {
        return RecipeType.createRecipeHolderType(entry.id());
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<LootRecipe> recipe, @NotNull IFocusGroup focuses) {
        // A spawn egg or block item standing for the source, so the recipe is found by looking it up
        ItemStack lookup = lookupItem(recipe.value().source);

        if (!lookup.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.CATALYST).addItemStack(lookup);
        }

        // Paged sources list the drops of all their pages, so every page is found from any drop
        if (recipe.value().pages > 1) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(siblingDrops(recipe.value()));
        }

        // Drops rolling from an enchantment tag also list a book per enchantment in it
        List<LootDrop> drops = recipe.value().drops;
        List<ItemStack> lookups = new ArrayList<>();
        for (LootDrop drop : drops) {
            drop.pool().ifPresent(pool -> lookups.addAll(enchantedBooks(pool)));
        }
        if (!lookups.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(lookups);
        }

        // One slot per drop, laid out with columns across and wrapping to another row
        for (int i = 0; i < drops.size() && i < entry.capacity(); i++) {
            LootDrop drop = drops.get(i);
            builder.addSlot(
                    RecipeIngredientRole.OUTPUT,
                    1 + (i % entry.columns()) * CELL,
                    GRID_TOP + (i / entry.columns()) * CELL
            ).setStandardSlotBackground().addItemStack(drop.stack())
                    .setSlotName("drop" + i)
                    .addRichTooltipCallback((slotView, tooltip) -> {
                        tooltip.add(Component.translatable("jeistuff.tooltip.chance", formatChance(drop.chance())));
                        drop.requirement().ifPresent(tooltip::add);
                    });
        }
    }

    @Override
    public void draw(RecipeHolder<LootRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;

        LootRecipe value = recipe.value();
        List<LootDrop> drops = value.drops;

        Component label = value.pages > 1
                ? Component.translatable("jeistuff.tooltip.page", sourceName(value.source), value.page + 1, value.pages)
                : sourceName(value.source);

        guiGraphics.drawString(font, label, 0, 2, TEXT_COLOR, false);

        drawModName(guiGraphics, font, value.source, font.width(label));

        // Drops with a requirement get an asterisk in the slot's corner
        for (int i = 0; i < drops.size() && i < entry.capacity(); i++) {
            int x = 1 + (i % entry.columns()) * CELL;
            int y = GRID_TOP + (i / entry.columns()) * CELL;
            LootDrop drop = drops.get(i);
            if (drop.requirement().isPresent()) {
                String mark = "*";
                // Raised so the mark is drawn over the item
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(0, 0, 200);
                guiGraphics.drawString(font, mark, x + CELL - font.width(mark), y + 3, TEXT_COLOR, false);
                guiGraphics.pose().popPose();
            }
        }
    }

    /**
     * Drops from every page of the same source, built once from the cached recipes of this category
     */
    private List<ItemStack> siblingDrops(LootRecipe recipe) {
        if (siblings == null) {
            Map<ResourceLocation, List<ItemStack>> index = new HashMap<>();
            for (RecipeHolder<LootRecipe> holder : ClientRecipeCache.getLootRecipes(entry.id())) {
                LootRecipe value = holder.value();
                if (value.pages <= 1) {
                    continue;
                }
                List<ItemStack> all = index.computeIfAbsent(value.source, source -> new ArrayList<>());
                for (LootDrop drop : value.drops) {
                    all.add(drop.stack());
                }
            }
            siblings = index;
        }

        return siblings.getOrDefault(recipe.source, List.of());
    }

    /** The mod a mob's loot belongs to, drawn right-aligned above the grid when there is room */
    private void drawModName(GuiGraphics guiGraphics, Font font, ResourceLocation source, int titleWidth) {
        if (!entry.id().equals(LootCategories.MOB_LOOT.id())) {
            return;
        }

        String name = modIds.getModNameForModId(source.getNamespace());
        if (name.isEmpty()) {
            return;
        }

        // Room between the label and the category's right edge
        int width = entry.columns() * CELL + 2;
        int room = width - titleWidth - MOD_GAP;
        String shown = font.plainSubstrByWidth(name, room);
        if (shown.isEmpty()) {
            return;
        }

        if (shown.length() < name.length()) {
            shown = font.plainSubstrByWidth(name, room - font.width(ELLIPSIS)) + ELLIPSIS;
        }

        guiGraphics.drawString(font, shown, width - font.width(shown), 2, MOD_COLOR, false);
    }

    /**
     * Every enchantment in the tag named by the pool, as a level 1 enchanted book
     */
    private static List<ItemStack> enchantedBooks(ResourceLocation pool) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return List.of();
        }

        Optional<HolderSet.Named<Enchantment>> tag = minecraft.level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getTag(TagKey.create(Registries.ENCHANTMENT, pool));
        if (tag.isEmpty()) {
            return List.of();
        }

        List<ItemStack> books = new ArrayList<>();
        for (Holder<Enchantment> enchantment : tag.get()) {
            books.add(LootDrop.enchantedBook(enchantment, 1));
        }
        return books;
    }

    private static String formatChance(float chance) {
        float percent = chance * 100;
        // Two decimals below 10%, so small chances don't read as zero
        return percent >= 10 ? "%.0f%%".formatted(percent) : "%.2f%%".formatted(percent);
    }

    private static Component sourceName(ResourceLocation source) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
            return Component.translatable(BuiltInRegistries.ENTITY_TYPE.get(source).getDescriptionId());
        }

        // Names contributed by compat modules
        Optional<Component> contributed = Compat.sourceName(source);
        if (contributed.isPresent()) {
            return contributed.get();
        }

        String path = source.getPath();

        if (path.startsWith(HERO_OF_THE_VILLAGE)) {
            String profession = path.substring(HERO_OF_THE_VILLAGE.length());

            if (profession.endsWith(GIFT_SUFFIX)) {
                profession = profession.substring(0, profession.length() - GIFT_SUFFIX.length());
            }

            // Only known professions, so no raw translation key is shown
            if (BuiltInRegistries.VILLAGER_PROFESSION.containsKey(source.withPath(profession))) {
                return Component.translatable("entity.minecraft.villager." + profession);
            }
        }

        if (path.equals(CAT_GIFT)) {
            return Component.translatable("entity.minecraft.cat");
        }

        if (path.startsWith(BLOCKS)) {
            ResourceLocation block = source.withPath(path.substring(BLOCKS.length()));
            if (BuiltInRegistries.BLOCK.containsKey(block)) {
                return Component.translatable(BuiltInRegistries.BLOCK.get(block).getDescriptionId());
            }
        }

        // Fall back to the last path segment in title case
        return Component.literal(LootCategories.titleCase(path.substring(path.lastIndexOf('/') + 1)));
    }

    /**
     * The entity a loot source belongs to: the entity with the source's id, or the villager, cat or
     * piglin for their gameplay tables; null otherwise
     */
        @Nullable
        private static EntityType<?> entityFor(ResourceLocation source) {
                if (BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
                        return BuiltInRegistries.ENTITY_TYPE.get(source);
                }

                String path = source.getPath();
                if (path.startsWith(HERO_OF_THE_VILLAGE)) {
                        return EntityType.VILLAGER;
                }
                if (path.equals(CAT_GIFT)) {
                        return EntityType.CAT;
                }
                if (path.equals(PIGLIN_BARTERING)) {
                        return EntityType.PIGLIN;
                }

                return null;
        }

    /**
     * The item standing for a source: its entity's spawn egg or its block's item, or an empty stack
     * when there is none
     */
    private static ItemStack lookupItem(ResourceLocation source) {
        EntityType<?> type = entityFor(source);
        if (type != null) {
            SpawnEggItem egg = SpawnEggItem.byId(type);
            return egg == null ? ItemStack.EMPTY : new ItemStack(egg);
        }

        String path = source.getPath();
        if (path.startsWith(BLOCKS)) {
            ResourceLocation block = source.withPath(path.substring(BLOCKS.length()));
            if (BuiltInRegistries.BLOCK.containsKey(block)) {
                Item item = LootCategories.entryItem(BuiltInRegistries.BLOCK.get(block));
                return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
            }
        }

        return ItemStack.EMPTY;
    }
}
