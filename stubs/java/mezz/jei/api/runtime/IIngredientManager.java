// Stand-in for JEI 19's IIngredientManager.
package mezz.jei.api.runtime;

import java.util.*;
import mezz.jei.api.ingredients.*;

public interface IIngredientManager {
	/** Empty for invalid ingredients (e.g. empty stacks); normalize gives a copy with count 1. */
	<V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> ingredientType, V ingredient, boolean normalize);
}
