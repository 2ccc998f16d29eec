// Stand-in for JEI 19's IPlaceable.
package mezz.jei.api.gui.placement;

public interface IPlaceable<THIS extends IPlaceable<THIS>> {
	THIS setPosition(int x, int y);
}
