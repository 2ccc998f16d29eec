// Stand-in for Minecraft 1.21.1's TranslatableContents.
package net.minecraft.network.chat.contents;

import java.util.*;
import java.util.regex.*;
import net.minecraft.locale.*;
import net.minecraft.network.chat.*;
import org.jetbrains.annotations.*;

public final class TranslatableContents implements ComponentContents {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

	private final String key;
	private final @Nullable String fallback;
	private final Object[] args;

	public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	@Nullable
	public String getFallback() {
		return fallback;
	}

	public Object[] getArgs() {
		return args;
	}

	@Override
	public String resolve() {
		String format = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
		Matcher matcher = FORMAT.matcher(format);
		StringBuilder out = new StringBuilder();
		int next = 0;
		int end = 0;
		while (matcher.find()) {
			out.append(format, end, matcher.start());
			end = matcher.end();
			if ("%".equals(matcher.group(2))) {
				out.append('%');
				continue;
			}
			// Every letter acts as s, and a missing argument gives empty text here; in either case
			// the real class shows the translated string unformatted.
			int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
			out.append(index < args.length ? argument(args[index]) : "");
		}
		return out.append(format.substring(end)).toString();
	}

	private static String argument(Object arg) {
		return arg instanceof Component component ? component.getString() : String.valueOf(arg);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TranslatableContents contents && key.equals(contents.key) && Objects.equals(fallback, contents.fallback) && Arrays.equals(args, contents.args);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, fallback, Arrays.hashCode(args));
	}

	@Override
	public String toString() {
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
