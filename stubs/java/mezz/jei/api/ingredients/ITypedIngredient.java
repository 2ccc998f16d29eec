// Stand-in for JEI 19's ITypedIngredient.
package mezz.jei.api.ingredients;

public interface ITypedIngredient<T> {
	T getIngredient();
}
