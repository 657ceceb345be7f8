// 游戏替身：Minecraft 的按钮（ButtonWidget）与它的构建器，控制台用 click 按下。
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;
    private final class_7919 tooltip;

    private class_4185(class_2561 message, class_4241 onPress, class_7919 tooltip) {
        super(message);
        this.onPress = onPress;
        this.tooltip = tooltip;
    }

    // builder
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void press() {
        onPress.onPress(this);
    }

    @Override
    public String toString() {
        return "[" + getMessage().getString() + "]" + (tooltip != null ? " (" + tooltip.content().getString() + ")" : "");
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private class_7919 tooltip;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        // dimensions：替身不绘制控件
        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        // tooltip
        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        // build
        public class_4185 method_46431() {
            return new class_4185(message, onPress, tooltip);
        }
    }
}
