// Stand-in for JEI 19's IFocus.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.*;

public interface IFocus<V> {
	ITypedIngredient<V> getTypedValue();
}
