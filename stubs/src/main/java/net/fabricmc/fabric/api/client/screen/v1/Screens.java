// Fabric API 替身：界面的控件列表，添加进去的按钮可以点击。
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    public static List<class_339> getButtons(class_437 screen) {
        return screen.widgets;
    }
}
