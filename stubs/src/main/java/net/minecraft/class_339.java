// 游戏替身：Minecraft 的可点击控件（ClickableWidget），按钮和输入框的共同父类。
package net.minecraft;

public abstract class class_339 {
    private class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    // setMessage
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    // setY：替身不绘制控件，位置不影响输出
    public void method_46419(int y) {
    }
}
