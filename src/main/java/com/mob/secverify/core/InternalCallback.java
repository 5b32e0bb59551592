package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyException;

/**
 * @Description: 内部回调，用来衔接初始化回调
 */
public interface InternalCallback<T> {

    /**
     * 成功
     */
    void onSuccess(T data);

    /**
     * 失败
     */
    void onFailure(VerifyException e);
}
