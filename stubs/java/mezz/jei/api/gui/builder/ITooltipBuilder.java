// Stand-in for JEI 19's ITooltipBuilder.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.*;

public interface ITooltipBuilder {
	void add(Component line);
}
