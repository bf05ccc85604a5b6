// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.function.Supplier;

import net.minecraft.locale.Language;

public final class Component {
    private final Supplier<String> text;

    private Component(Supplier<String> text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(() -> text); }

    public static Component m_237115_(String key) { return new Component(() -> Language.get(key)); }

    public String getString() { return this.text.get(); }
}
