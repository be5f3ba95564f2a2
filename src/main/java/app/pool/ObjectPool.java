/*
 * Pairs an items object with an int cursor. Depending on the constructor, items holds a
 * ConnectionStatus, an Entry array, an ArrayList, a one-element list containing null, or a fresh
 * Object array. hasNext only works when items is an ArrayList.
 */
package app.pool;

import connection.ConnectionStatus;

import entries.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class ObjectPool {
    public final Object items;
    /**
     * Read position into items; constructors that do not set it leave it at the int default of 0.
     */
    public int index;

    public ObjectPool(ConnectionStatus status,int index) {
        Objects.requireNonNull(status);
        items = status;
        this.index = index;
    }

    public ObjectPool(int index, Entry[] entries) {
        this.index = index;
        items = entries;
    }
    public ObjectPool(ArrayList list, int kind)
    {
        switch (kind) {
            case 4:
                index = 0;
                items = list;
                return;
            default:
                items = list;
                return;
        }
    }
    public ObjectPool() {
        // Starts at 1 against a one-element list, so the cursor already sits past that list's only
        // element.
        index = 1;
        items = Collections.singletonList(null);
    }

    /**
     * 构造一个新的 {@link ObjectPool} 实例
     *
     * @param maxPoolSize 池中允许的最大缓存对象数量
     * @throws IllegalArgumentException 如果 maxPoolSize 小于等于 0
     */
    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxPoolSize];
    }

    /**
     * 判断池中是否仍有更多对象可以返回
     *
     * @return 如果池中还有对象可供获取，返回 true；否则返回 false
     */
    public boolean hasNext() {
        return index < ((ArrayList)items).size();
    }
}
