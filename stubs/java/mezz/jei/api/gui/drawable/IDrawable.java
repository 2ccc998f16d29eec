// Stand-in for JEI 19's IDrawable.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
