// Stand-in for Minecraft's text component; toString() renders it with its formatting codes.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    // A literal has no arguments (null); a translatable text's key is looked up in Language.
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.style.addAll(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        style.forEach(out::append);
        String own = args == null ? text : Language.ENTRIES.getOrDefault(text, text);
        // Arguments go through String.format here, and toString gives the rendered text; in
        // Minecraft, a component's toString prints a debug form.
        out.append(args == null || args.length == 0 ? own : String.format(own, args));
        siblings.forEach(out::append);
        return out.toString();
    }
}
