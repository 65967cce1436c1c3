/*
 * Keyed read/write contract for values of type T, with extra arguments passed through as varargs.
 */
package com.belrevex.open.fastaccess.js.callback;

/**
 * 设置、获取对象
 * @param <T>
 */
public interface GetSetInterface<T> {
    T getObject(String key,Object ... param);
    void setObject(String key,T content,Object ... param);
}
