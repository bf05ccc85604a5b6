// Stand-in for JEI.
package mezz.jei.api.runtime;

import java.awt.Rectangle;

public interface IClickableIngredient<T> {
    T getIngredient();

    /**
     * Gives a java.awt.Rectangle here, where JEI's interface gives the area as Minecraft's Rect2i.
     */
    Rectangle getArea();
}
