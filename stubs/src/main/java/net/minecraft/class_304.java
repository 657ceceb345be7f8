// 游戏替身：Minecraft 的按键绑定（KeyBinding），记录按下次数。
package net.minecraft;

public class class_304 {
    private final int keyCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    // 游戏中（没有打开界面时）按下了绑定的键
    public void onPressed() {
        timesPressed++;
    }

    // wasPressed：每次调用消耗一次按下
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    // matchesKey
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }

    // getBoundKeyLocalizedText：字母键的名字就是字母本身
    public class_2561 method_16007() {
        return class_2561.method_30163(String.valueOf((char) keyCode));
    }
}
