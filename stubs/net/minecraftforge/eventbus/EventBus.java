// Stand-in for Forge.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

/** Calls each @SubscribeEvent method of the registered objects whose parameter takes the event. */
public class EventBus implements IEventBus {
    /**
     * Has no priorities, generic filtering or cancellation, so post always returns false, while
     * Forge's returns whether the event was cancelled.
     */
    private final List<Object[]> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                this.listeners.add(new Object[] {target, method});
            }
        }
    }

    @Override
    public boolean post(Event event) {
        for (Object[] listener : List.copyOf(this.listeners)) {
            Method method = (Method) listener[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener[0], event);
                } catch (IllegalAccessException | InvocationTargetException exception) {
                    throw new IllegalStateException("Event listener " + method + " failed", exception);
                }
            }
        }
        return false;
    }
}
