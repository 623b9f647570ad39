/*
 * Wraps an array for WheelView, giving each element's toString text by index and null for any
 * index outside the array.
 */
package com.meltelix.tchy.consignee.view.scollview;

/**
 * 以数组为数据的滚轮适配器。
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    /**
     * length（条目文字的最大长度）这里不用。
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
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
}
