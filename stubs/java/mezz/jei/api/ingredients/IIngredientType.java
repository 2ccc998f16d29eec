// Stand-in for JEI 19's IIngredientType.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
