// Stand-in for JEI 19's RecipeLayout.
package mezz.jei.library.gui.recipes;

import static net.minecraft.core.component.DataComponents.*;

import java.util.*;
import java.util.stream.*;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.gui.placement.*;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import org.jetbrains.annotations.*;

/**
 * @param invisibles the invisible ingredients, as slots at 0,0
 * @param focusLinks indexes into slots; invisible ingredients k are written as -1 - k
 * @param texts      the translated texts draw wrote, in recipe coordinates
 * @param tooltips   getTooltip's lines with the mouse at the centre of each drawn text, when there are any
 */
public record RecipeLayout(ResourceLocation category, Object recipe, List<Slot> slots, List<Slot> invisibles,
						   List<List<Integer>> focusLinks, List<Arrow> arrows, List<GuiGraphics.Text> texts, List<GuiGraphics.Fill> fills, List<Tooltip> tooltips) {
	/**
	 * @param ingredients every stack added, EMPTY for gaps
	 * @param displayed   the ingredients shown under the focus: those matching it in this slot or a linked one, else all
	 * @param tooltips    the rich tooltip callbacks' lines for each displayed ingredient (none for gaps)
	 */
	public record Slot(RecipeIngredientRole role, int x, int y, @Nullable String name, List<ItemStack> ingredients,
					   List<ItemStack> displayed, List<List<Component>> tooltips) {
	}

	public record Arrow(int x, int y) {
	}

	public record Tooltip(String text, double mouseX, double mouseY, List<Component> lines) {
	}

	/** Whether a focus of the role is on the stack: the same item, for enchanted books with the same stored enchantments. */
	public static boolean matches(IFocusGroup focuses, RecipeIngredientRole role, ItemStack stack) {
		return !stack.isEmpty() && focuses.getItemStackFocuses(role).map(focus -> focus.getTypedValue().getIngredient())
				.anyMatch(focused -> ItemStack.isSameItem(focused, stack) && (!stack.is(Items.ENCHANTED_BOOK)
						|| Objects.equals(focused.get(STORED_ENCHANTMENTS), stack.get(STORED_ENCHANTMENTS))));
	}

	/** Whether a focus is on a stack of a visible or invisible slot of the focus's role. */
	public boolean matches(IFocusGroup focuses) {
		return Stream.concat(slots.stream(), invisibles.stream())
				.anyMatch(slot -> slot.ingredients().stream().anyMatch(stack -> matches(focuses, slot.role(), stack)));
	}

	/** Runs setRecipe, createRecipeExtras, draw and getTooltip as JEI's recipe screen does. */
	public static <T> RecipeLayout create(IRecipeCategory<T> category, T recipe, IFocusGroup focuses) {
		List<SlotBuilder> visible = new ArrayList<>();
		List<SlotBuilder> hidden = new ArrayList<>();
		List<List<SlotBuilder>> links = new ArrayList<>();
		category.setRecipe(new IRecipeLayoutBuilder() {
			@Override
			public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
				return new SlotBuilder(visible, role, x, y);
			}

			@Override
			public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
				return new SlotBuilder(hidden, role, 0, 0);
			}

			@Override
			public void createFocusLink(IIngredientAcceptor<?>... slots) {
				links.add(Stream.of(slots).map(SlotBuilder.class::cast).toList());
			}
		}, recipe, focuses);
		List<Slot> slots = visible.stream().map(slot -> slot.build(links, focuses)).toList();
		List<Slot> invisibles = hidden.stream().map(slot -> slot.build(links, focuses)).toList();

		List<ArrowWidget> arrows = new ArrayList<>();
		category.createRecipeExtras(() -> new ArrowWidget(arrows), recipe, focuses);

		IRecipeSlotsView slotsView = name -> slots.stream().filter(slot -> name.equals(slot.name())).findFirst()
				.map(slot -> () -> slot.displayed().stream().filter(stack -> !stack.isEmpty()).findFirst());
		GuiGraphics graphics = new GuiGraphics();
		category.draw(recipe, slotsView, graphics, -1, -1);

		Font font = Minecraft.getInstance().font;
		List<Tooltip> tooltips = new ArrayList<>();
		for (GuiGraphics.Text text : graphics.texts) {
			double mouseX = text.x() + font.width(text.text()) / 2.0;
			double mouseY = text.y() + font.lineHeight / 2.0;
			List<Component> lines = new ArrayList<>();
			category.getTooltip(lines::add, recipe, slotsView, mouseX, mouseY);
			if (!lines.isEmpty()) {
				tooltips.add(new Tooltip(text.text(), mouseX, mouseY, lines));
			}
		}

		return new RecipeLayout(category.getRecipeType().uid(), recipe, slots, invisibles,
				links.stream().map(link -> link.stream().map(slot -> visible.contains(slot) ? visible.indexOf(slot) : -1 - hidden.indexOf(slot)).toList()).toList(),
				arrows.stream().map(arrow -> new Arrow(arrow.x, arrow.y)).toList(), graphics.texts, graphics.fills, tooltips);
	}

	private static final class ArrowWidget implements IPlaceable<ArrowWidget> {
		int x, y;

		ArrowWidget(List<ArrowWidget> arrows) {
			arrows.add(this);
		}

		@Override
		public ArrowWidget setPosition(int x, int y) {
			this.x = x;
			this.y = y;
			return this;
		}
	}

	private static final class SlotBuilder implements IRecipeSlotBuilder {
		final RecipeIngredientRole role;
		final int x, y;
		final List<ItemStack> stacks = new ArrayList<>();
		final List<IRecipeSlotRichTooltipCallback> callbacks = new ArrayList<>();
		@Nullable String name;

		SlotBuilder(List<SlotBuilder> slots, RecipeIngredientRole role, int x, int y) {
			this.role = role;
			this.x = x;
			this.y = y;
			slots.add(this);
		}

		@Override
		public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
			stacks.add(itemStack);
			return this;
		}

		@Override
		public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
			stacks.addAll(itemStacks);
			return this;
		}

		@Override
		public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
			return addItemStacks(List.of(ingredient.getItems()));
		}

		@Override
		public IRecipeSlotBuilder addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> ingredients) {
			ingredients.forEach(ingredient -> stacks.add(ingredient.map(typed -> (ItemStack) typed.getIngredient()).orElse(ItemStack.EMPTY)));
			return this;
		}

		@Override
		public IRecipeSlotBuilder setStandardSlotBackground() {
			return this;
		}

		@Override
		public IRecipeSlotBuilder setSlotName(String slotName) {
			name = slotName;
			return this;
		}

		@Override
		public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback tooltipCallback) {
			callbacks.add(tooltipCallback);
			return this;
		}

		Slot build(List<List<SlotBuilder>> links, IFocusGroup focuses) {
			Set<Integer> shown = new TreeSet<>();
			Stream.concat(Stream.of(this), links.stream().filter(link -> link.contains(this)).flatMap(List::stream)).forEach(slot -> IntStream
					.range(0, Math.min(slot.stacks.size(), stacks.size())).filter(i -> matches(focuses, slot.role, slot.stacks.get(i))).forEach(shown::add));
			List<ItemStack> displayed = shown.isEmpty() ? stacks : shown.stream().map(stacks::get).toList();
			return new Slot(role, x, y, name, stacks, displayed, displayed.stream().map(stack -> {
				List<Component> lines = new ArrayList<>();
				if (!stack.isEmpty()) {
					callbacks.forEach(callback -> callback.onRichTooltip(() -> Optional.of(stack), lines::add));
				}
				return lines;
			}).toList());
		}
	}
}
