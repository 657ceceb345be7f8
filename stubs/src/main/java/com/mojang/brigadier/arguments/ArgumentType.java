// Brigadier 替代实现：把一个词解析成参数值。
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Real Brigadier parses from a StringReader, not a single word.
     */
    T parse(String word) throws CommandSyntaxException;
}
