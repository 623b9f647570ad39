package com.meltelix.tchy.consignee.view.scollview;

/**
 * 以数组为数据的滚轮适配器。
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;
    // 条目文字的最大长度，用于估算宽度
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    public int getItemsCount() {
        return items.length;
    }

    public int getMaximumLength() {
        return length;
    }
}
