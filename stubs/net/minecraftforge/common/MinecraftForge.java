// Stand-in for Forge 47, not Forge: the FORGE event bus. It registers a class's static
// @SubscribeEvent methods and posts an event to each whose parameter type it is.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final Set<Class<?>> registered = new HashSet<>();
        private final List<Method>  listeners  = new ArrayList<>();

        /** A class already registered is not registered twice. */
        public void register(Class<?> target) {
            if (!registered.add(target)) return;
            for (Method m : target.getDeclaredMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    listeners.add(m);
                }
            }
        }

        /** Returns whether the event was cancelled. */
        public boolean post(Event event) {
            for (Method m : listeners) {
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(null, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            }
            return event.isCanceled();
        }
    }
}
