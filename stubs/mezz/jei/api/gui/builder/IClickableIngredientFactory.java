// Stand-in for JEI.
package mezz.jei.api.gui.builder;

import java.util.Optional;

import mezz.jei.api.runtime.IClickableIngredient;

public interface IClickableIngredientFactory {
    <V> Builder<V> createBuilder(V ingredient);

    interface Builder<V> {
        Optional<IClickableIngredient<V>> buildWithArea(int x, int y, int width, int height);
    }
}
