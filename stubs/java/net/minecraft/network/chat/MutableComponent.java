// Stand-in for Minecraft 1.21.1's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(ComponentContents contents) {
		this.contents = contents;
	}

	public static MutableComponent create(ComponentContents contents) {
		return new MutableComponent(contents);
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	@Override
	public ComponentContents getContents() {
		return contents;
	}

	@Override
	public List<Component> getSiblings() {
		return siblings;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MutableComponent component && contents.equals(component.contents) && siblings.equals(component.siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(contents, siblings);
	}

	@Override
	public String toString() {
		// Gives the resolved text, where the real toString gives a debug form of contents and
		// siblings.
		return getString();
	}
}
