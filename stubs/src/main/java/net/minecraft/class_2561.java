// 游戏替身：Minecraft 的文本（Text / MutableText），保存纯文字，格式不影响控制台输出。
package net.minecraft;

public class class_2561 {
    private final StringBuilder text;

    private class_2561(String text) {
        this.text = new StringBuilder(String.valueOf(text));
    }

    // Text.of
    public static class_2561 method_30163(String text) {
        return new class_2561(text);
    }

    // Text.literal
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    // append(Text)
    public class_2561 method_10852(class_2561 sibling) {
        text.append(sibling.getString());
        return this;
    }

    // append(String)
    public class_2561 method_27693(String text) {
        this.text.append(text);
        return this;
    }

    // formatted
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
