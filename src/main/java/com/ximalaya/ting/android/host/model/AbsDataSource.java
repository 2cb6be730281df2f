/*
 * Holds one mutable value of type T, and the nested PairDataSource adds an independent second
 * value of type P; neither is checked, so the no-argument constructors leave both null.
 */
package com.ximalaya.ting.android.host.model;

/**
 * 数据源，持有一份数据。
 *
 * @param <T> 数据类型
 */
public class AbsDataSource<T> {
    
    protected T mData;
    
    public T getData() {
        return mData;
    }
    
    public void setData(T data) {
        mData = data;
    }
    
    public AbsDataSource() {}
    
    public AbsDataSource(T data) {
        mData = data;
    }
    
    public static class PairDataSource<T, P> extends AbsDataSource<T> {
        
        protected P mSecondData;
        
        public PairDataSource() {
        }
        
        public P getSecond() { return mSecondData; }
        
        public void setSecond(P second) { mSecondData = second; }
        
        
        public PairDataSource(T t, P p) {
            super(t);
            mSecondData = p;
        }
    }
}
