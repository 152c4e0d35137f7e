/*
 * Checked exception whose message starts with the simple name of the class that failed, for
 * example "FMMap: reason".
 */
package com.norbetor.android.exception;

/**
 * 对象创建失败异常
 */
public class FMObjectException extends Exception {

    public FMObjectException(Class<?> cls, String message) {
        super(cls.getSimpleName() + ": " + message);
    }
}
