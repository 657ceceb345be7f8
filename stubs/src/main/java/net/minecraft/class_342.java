// 游戏替身：Minecraft 的文本输入框（TextFieldWidget），控制台用 type 填写。
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    // setMaxLength
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    // setPlaceholder
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    // getText
    public String method_1882() {
        return text;
    }

    // setText：超出最大长度的部分被截掉
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public String toString() {
        return getMessage().getString() + ": " + (text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : text);
    }
}
