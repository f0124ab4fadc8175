package com.mimevo.letwo.net;

/**
 * http请求回调类，回调方法里面进行成功后的操作
 * @param <T> 数据解析后的标准bean
 */
public interface SubscriberOnNextListener<T>{
    void onNext(T t);
}
