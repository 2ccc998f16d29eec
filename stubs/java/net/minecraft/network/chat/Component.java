// Stand-in for Minecraft 1.21.1's Component.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.network.chat.contents.*;

public interface Component {
	ComponentContents getContents();

	List<Component> getSiblings();

	/** The whole text in the current language. */
	default String getString() {
		StringBuilder text = new StringBuilder(getContents().resolve());
		getSiblings().forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	default MutableComponent copy() {
		MutableComponent copy = MutableComponent.create(getContents());
		getSiblings().forEach(copy::append);
		return copy;
	}

	static MutableComponent empty() {
		return MutableComponent.create(PlainTextContents.EMPTY);
	}

	static MutableComponent literal(String text) {
		return MutableComponent.create(new PlainTextContents(text));
	}

	static MutableComponent translatable(String key) {
		return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
	}

	static MutableComponent translatable(String key, Object... args) {
		return MutableComponent.create(new TranslatableContents(key, null, args));
	}

	static MutableComponent translatableWithFallback(String key, String fallback) {
		return MutableComponent.create(new TranslatableContents(key, fallback, new Object[0]));
	}

	static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
		return MutableComponent.create(new TranslatableContents(key, fallback, args));
	}
}
