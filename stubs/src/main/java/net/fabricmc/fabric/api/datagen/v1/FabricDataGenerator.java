// Fabric API 替身：数据生成器，模组没有要生成的内容。
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
